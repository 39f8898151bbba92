/*
 * Base for table access objects. A subclass writes query, save and getTableName, opens databases
 * through the shared open helper, and hands the database and cursor back to close when it is done.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;

/**
 * A table reached through its open helper.
 */
public abstract class BaseDao<T> {
    public final SQLiteOpenHelper helper;

    public BaseDao(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    public SQLiteDatabase getReadableDatabase() {
        return helper.getReadableDatabase();
    }

    public SQLiteDatabase getWritableDatabase() {
        return helper.getWritableDatabase();
    }

    /**
     * Closes the cursor before its database, and either may be null.
     */
    public void close(SQLiteDatabase database, Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
        close(database);
    }

    public void close(SQLiteDatabase database) {
        // A null or already closed database is skipped, so a second close does nothing.
        if (database != null && database.isOpen()) {
            database.close();
        }
    }

    public abstract List<T> query(String sql);

    public abstract long save(T entry);

    public abstract String getTableName();
}
