/*
 * Creates the cache database at version 1 with one table whose columns, apart from the id, are all
 * declared TEXT.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The HTTP cache database: one cache_table row per key, its columns stored ciphered.
 */
public class CacheOpenHelper extends SQLiteOpenHelper {
    public static final String DB_NAME = "http_cache.db";

    public CacheOpenHelper(Context context) {
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // key is UNIQUE, so a second row with the same key violates the constraint.
        db.execSQL("CREATE TABLE cache_table (_id INTEGER PRIMARY KEY AUTOINCREMENT, key TEXT UNIQUE,"
                + " head TEXT, data TEXT, local_expires TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version upgrade drops the table, losing every cached row.
        db.execSQL("DROP TABLE IF EXISTS cache_table");
        onCreate(db);
    }
}
