/*
 * Process-wide list of ObserverItem objects that can be started or stopped together. The list
 * keeps insertion order and skips entries that are already present.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ListenerRegistry {

    public static ListenerRegistry sInstance;
    public List<ObserverItem> listeners = new ArrayList<>();

    public ListenerRegistry() {

    }

    public static ListenerRegistry getInstance() {
        // The whole check runs under the class lock, so concurrent first calls share one instance.
        synchronized (ListenerRegistry.class) {
            if (sInstance == null) {
                synchronized (ListenerRegistry.class) {
                    if (sInstance == null) {
                        sInstance = new ListenerRegistry();
                    }
                }
            }
            return sInstance;
        }
    }

    public void addListener(ObserverItem listener) {
        if (listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
    }

    public void startAll() {
        for (ObserverItem item: listeners) {
            // Null entries and items already running are skipped, whereas stopAll stops every
            // non-null item.
            if (item == null || item.isRunning()) {
                continue;
            }
            item.start();
        }
    }

    public void stopAll() {
        for (ObserverItem item: listeners) {
            if (item == null) {
                continue;
            }
            item.stop();
        }
    }
}
