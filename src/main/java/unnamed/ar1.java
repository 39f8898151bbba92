package unnamed;

import java.io.IOException;

/**
 * Decides whether a failed attempt is tried again.
 */
public interface ar1 {
    boolean shouldRetry(int attempt, IOException error);
}
