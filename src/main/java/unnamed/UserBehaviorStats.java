/*
 * The log line carries only the type and the name. For example, type 3 and name "buy" log "click 3
 * buy".
 */
package unnamed;

/**
 * Behaviour events: written to the app's log (the analytics service is not in the project).
 */
public class UserBehaviorStats {
    public static final String TAG = "UserBehavior";

    public static void sendClick(int type, String name, StatsExtra extra, boolean now) {
        AppLogger.info(TAG, "click " + type + " " + name);
    }
}
