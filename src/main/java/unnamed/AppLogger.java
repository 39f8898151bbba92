/*
 * Forwards each level to the matching android.util.Log call. The Throwable forms use the fixed tag
 * Hexin and pass the throwable, so its stack trace is printed.
 */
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

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    /** Whether debug records are kept: when the app's tag logs at debug level. */
    public static boolean isEnabled() {
        // True only when the level set for the Hexin tag allows DEBUG.
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    /** A debug record of a request: frame, page and instance id with a text. */
    public static void record(String tag, int frameId, int pageId, int instanceId, String message) {
        // Example: frame 0, page 2301, instance 5 and "open" give "0,2301,5: open".
        Log.d(tag, frameId + "," + pageId + "," + instanceId + ": " + message);
    }

    public static void logException(Exception e) {
        // Logs at warn level, unlike error(Throwable), with the same tag and stack trace.
        Log.w(TAG, e.toString(), e);
    }
}
