package unnamed;

import android.util.Log;

/**
 * The app's log, over android.util.Log.
 */
public final class AppLogger {
    public static final String TAG = "Hexin";

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void error(Throwable e) {
        Log.e(TAG, e.toString(), e);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
