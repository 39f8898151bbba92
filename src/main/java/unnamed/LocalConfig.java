/*
 * Reads the "local_config" preferences into a map and answers typed lookups from that map.
 */
package unnamed;

import android.content.Context;

import java.util.Map;

/**
 * Settings kept on this device (SharedPreferences "local_config").
 */
public class LocalConfig {
    public final Context context;
    public Map<String, ?> values;

    public LocalConfig(Context context) {
        this.context = context;
    }

    public void load() {
        // load must run before getInt, since values stays null until then.
        values = context.getSharedPreferences("local_config", Context.MODE_PRIVATE).getAll();
    }

    public int getInt(String key, int defaultValue) {
        Object value = values.get(key);
        // Only an Integer counts: a stored Long or the string "5" gives the default.
        return value instanceof Integer ? (Integer) value : defaultValue;
    }
}
