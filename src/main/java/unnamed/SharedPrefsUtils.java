/*
 * Thin wrappers over private SharedPreferences files named by the caller. The string methods use
 * the application context; the others use the context passed in.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.evtanix.plat.android.HexinApplication;

/**
 * Values kept in a named SharedPreferences file.
 */
public class SharedPrefsUtils {
    public static SharedPreferences prefs(Context context, String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    /** In the app's own preferences file. */
    public static void putString(String file, String key, String value) {
        // Every write here uses apply: reads see the value at once, the file is written in the
        // background, and no result is reported.
        prefs(HexinApplication.getAppContext(), file).edit().putString(key, value).apply();
    }

    public static String getString(String file, String key) {
        // Null when the key is absent; a key stored as another type makes getString throw
        // ClassCastException.
        return prefs(HexinApplication.getAppContext(), file).getString(key, null);
    }

    public static int getInt(Context context, String file, String key, int defaultValue) {
        return prefs(context, file).getInt(key, defaultValue);
    }

    public static void putInt(Context context, String file, String key, int value) {
        prefs(context, file).edit().putInt(key, value).apply();
    }

    public static void putBoolean(Context context, String file, String key, boolean value) {
        prefs(context, file).edit().putBoolean(key, value).apply();
    }

    public static long getLong(Context context, String file, String key) {
        // 0 when the key is absent.
        return prefs(context, file).getLong(key, 0);
    }

    public static void putLong(Context context, String file, String key, long value) {
        prefs(context, file).edit().putLong(key, value).apply();
    }
}
