/*
 * Has one method, on the attempt number and its IOException, so a lambda can implement it.
 */
package unnamed;

import java.io.IOException;

/**
 * Decides whether a failed attempt is tried again.
 */
public interface RetryPolicy {
    boolean shouldRetry(int attempt, IOException error);
}
