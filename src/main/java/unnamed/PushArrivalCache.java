/*
 * In-memory set of handled push ids, lost when the process ends; both methods lock on the class,
 * so threads may share it.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

/**
 * Ids of push messages already handled in this run, for when the store fails.
 */
public class PushArrivalCache {
    public static final Set<String> arrived = new HashSet<>();

    public static synchronized boolean isArrived(String pushId) {
        return arrived.contains(pushId);
    }

    public static synchronized void markArrived(String pushId) {
        arrived.add(pushId);
    }
}
