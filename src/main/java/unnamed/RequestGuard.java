/*
 * reset stores the current wall-clock time in milliseconds; until the first call the time is 0.
 */
package unnamed;

/**
 * When the last stock page request went out; reset before a new stock is asked for.
 */
public class RequestGuard {
    public static long lastRequestTime;

    public static void reset() {
        lastRequestTime = System.currentTimeMillis();
    }
}
