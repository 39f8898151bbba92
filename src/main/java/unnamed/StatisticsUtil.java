/*
 * onEvent ignores the context and only writes the event id to the log under the Statistics tag.
 */
package unnamed;

import android.content.Context;

/**
 * Counted events: written to the app's log (the analytics service is not in the project).
 */
public class StatisticsUtil {
    public static final String TAG = "Statistics";

    public static void onEvent(Context context, String eventId) {
        AppLogger.info(TAG, "event " + eventId);
    }
}
