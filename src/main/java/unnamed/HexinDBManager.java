/*
 * Holds the push message database through a lazily created singleton. Call ensureCreated, then
 * open, before any query or insert; open also stores the context that notifyDataChanged uses. Rows
 * are found by msg_key, which is the "id" field of each message's JSON.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The push message table: one row per message, keyed by the push message id in its JSON.
 */
public class HexinDBManager {
    public static final String TABLE = "push_message";
    public static HexinDBManager instance;

    public static final Uri CONTENT_URI = Uri.parse("content://com.evtanix.plat.android/push_message");

    public SQLiteDatabase database;
    public Context context;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized void ensureCreated() {
        if (instance == null) {
            instance = new HexinDBManager();
        }
    }

    /**
     * Returns null until ensureCreated has run.
     */
    public static HexinDBManager getInstance() {
        return instance;
    }

    public boolean isOpened() {
        return database != null && database.isOpen();
    }

    public void open(Context context) {
        this.context = context;
        // Schema version 1. The table is created the first time the file is opened.
        database = new SQLiteOpenHelper(context, "hexin_push.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // msg_key is UNIQUE, so inserting a key a second time fails, and insert() returns
                // -1.
                db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, msg_key TEXT UNIQUE,"
                        + " content TEXT, stock_code TEXT, extra TEXT, type INTEGER, status INTEGER,"
                        + " read INTEGER, msgid INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
    }

    /** The row id of the message with this push id, or -1. */
    public int queryMessageId(String msgKey) {
        // String.valueOf turns a null key into the text "null".
        try (Cursor cursor = database.query(TABLE, new String[] {"_id"}, "msg_key = ?",
                new String[] {String.valueOf(msgKey)}, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getInt(0) : PushMessageHandler.NO_RESULT;
        }
    }

    /** Stores a message; its key is the "id" of its JSON. Gives the new row id, -1 on failure. */
    public int insertMessage(String json, String stockCode, String extra, int type, int status, int read, long msgid) {
        ContentValues values = new ContentValues();
        try {
            // JSON that does not parse returns NO_RESULT before anything is written.
            values.put("msg_key", new JSONObject(json).optString("id"));
        } catch (JSONException e) {
            return PushMessageHandler.NO_RESULT;
        }
        values.put("content", json);
        values.put("stock_code", stockCode);
        values.put("extra", extra);
        values.put("type", type);
        values.put("status", status);
        values.put("read", read);
        values.put("msgid", msgid);
        // SQLiteDatabase.insert returns the new row id, or -1 on error such as a duplicate
        // msg_key. The long is cut to int.
        return (int) database.insert(TABLE, null, values);
    }

    /** Tells the observers of CONTENT_URI (the message lists) to reload. */
    public void notifyDataChanged() {
        // Uses the context saved by open(), so it needs open() to have run first.
        context.getContentResolver().notifyChange(CONTENT_URI, null);
    }
}
