/*
 * Decides whether to retry from the attempt count and the error type.
 */
package unnamed;

import java.io.IOException;
import java.net.SocketTimeoutException;

/**
 * The default retry policy: a timed-out attempt is tried once more.
 */
public class DefaultRetryPolicy implements RetryPolicy {
    public static final int MAX_RETRIES = 1;

    @Override
    public boolean shouldRetry(int attempt, IOException error) {
        // Only an attempt below 1 is retried, and only after a SocketTimeoutException; any other
        // IOException is never retried.
        return attempt < MAX_RETRIES && error instanceof SocketTimeoutException;
    }
}
