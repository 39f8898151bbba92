/*
 * Loads res/raw/function_config once in the constructor as Java properties. Lookups then read that
 * in-memory copy.
 */
package unnamed;

import android.content.Context;

import com.evtanix.plat.android.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Function switches and values, read from the settings file res/raw/function_config.
 */
public class FunctionConfigManager {
    public final Properties values = new Properties();

    public FunctionConfigManager(Context context) {
        try (InputStream in = context.getResources().openRawResource(R.raw.function_config)) {
            // If loading fails, values stays empty, so every lookup falls back to its default.
            values.load(in);
        } catch (IOException e) {
            AppLogger.error(e);
        }
    }

    /** The value under key, or defaultValue when it is missing or not a number. */
    public int getFunctionValue(String key, int defaultValue) {
        try {
            // A missing key becomes "" and fails to parse, giving the default. Surrounding spaces
            // are trimmed first, so " 12 " gives 12.
            return Integer.parseInt(values.getProperty(key, "").trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
