/*
 * Shares one fixed pool of three threads. Tasks submitted while all three are busy wait in the
 * pool's queue.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's pool for background work.
 */
public class ThreadPoolManager {
    public static final ExecutorService executor = Executors.newFixedThreadPool(3);

    public static ExecutorService getExecutor() {
        return executor;
    }
}
