/*
 * Adapts CacheTable to CacheStore; replace sets the entry's key before saving.
 */
package unnamed;

import android.content.Context;

/**
 * The default cache store: answers kept in the cache_table database through CacheTable.
 */
public class DBCacheStore implements CacheStore<CacheEntry> {
    public final CacheTable table;

    public DBCacheStore(Context context) {
        table = new CacheTable(context);
    }

    @Override
    public CacheEntry get(String key) {
        // Loads every row and matches keys in Java, so each lookup reads the whole table; a null
        // key throws.
        for (CacheEntry entry : table.query("SELECT * FROM " + table.getTableName())) {
            if (key.equals(entry.getKey())) {
                return entry;
            }
        }
        return null;
    }

    @Override
    public CacheEntry replace(String key, CacheEntry entry) {
        entry.setKey(key);
        // A save result of -1 gives null, and any other result gives back the entry itself.
        return table.save(entry) == -1 ? null : entry;
    }
}
