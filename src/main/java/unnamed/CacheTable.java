/*
 * Stores CacheEntry objects in the "cache_table" table through the BaseDao database helpers. save
 * passes head, Base64-encoded data and local_expires through the cipher's decrypt method before
 * writing. query passes each stored column through encrypt on the way back before decoding it.
 * Both methods catch every exception and return a fallback result instead of throwing.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import java.util.ArrayList;
import java.util.List;

public class CacheTable extends BaseDao <CacheEntry>{
    /**
     * The tag is taken from CacheManager's simple name and given to the Cipher constructor.
     */
    public  String tag = CacheManager.class.getSimpleName();
    public Cipher cipher = new Cipher(tag);



    public CacheTable(Context context) {
        super(new CacheOpenHelper(context));
    }



    private String encrypt(String plain ) throws Exception
    {
        return cipher.encrypt(plain);
    }
    private  String decrypt(String encryPlain) throws Exception
    {
        return cipher.decrypt(encryPlain);

    }
    @Override
    public List<CacheEntry> query(String sql) {

        SQLiteDatabase database = getReadableDatabase();
        List<CacheEntry> cacheEntries = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql,null);
            CacheEntry entry ;
            // Reading stops early if the cursor has been closed.
            while (!cursor.isClosed() && cursor.moveToNext()){
                entry = new CacheEntry();
                entry.setId(cursor.getInt(cursor.getColumnIndex("_id")));
                entry.setKey(cursor.getString(cursor.getColumnIndex("key")));
                entry.setHead(encrypt(cursor.getString(cursor.getColumnIndex("head"))));
                // The stored text goes through encrypt first, and the result is then
                // Base64-decoded into the entry's bytes.
                entry.setData(Base64.decode(encrypt(cursor.getString(cursor.getColumnIndex("data"))), Base64.DEFAULT));
                // The expiry is stored as text, so a value that does not parse throws here and
                // ends the loop.
                entry.setLocalExpires(Long.parseLong(encrypt(cursor.getString(cursor.getColumnIndex("local_expires")))));
                cacheEntries.add(entry);
            }

        }catch (Exception e)
        {
            // On any failure the entries read so far are still returned, so the list may be
            // partial or empty.
            AppLogger.error(e);
        }
        finally {
           close(database,cursor);
        }

        return cacheEntries;
    }

    @Override
    public long save(CacheEntry entry) {
        SQLiteDatabase database = getWritableDatabase();
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("key",entry.getKey());
            contentValues.put("head",decrypt(entry.getHead()));
            contentValues.put("data",decrypt(Base64.encodeToString(entry.getData(), Base64.DEFAULT)));
            contentValues.put("local_expires",decrypt(Long.toString((entry.getLocalExpires()))));
            // replace inserts the row, or replaces one that conflicts on a unique constraint, and
            // returns the new row id or -1.
            return database.replace(getTableName(),null,contentValues);

        } catch (Exception e) {
            // A failure in the cipher, encoding or write is reported with the same -1 that replace
            // uses for an error.
            return  -1L;
        }
        finally {
            close(database);
        }
    }

    @Override
    public String getTableName() {
        return "cache_table";
    }
}
