/*
 * A static helper that closes a stream or similar resource where a failure to close should not
 * change the outcome.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;

public final class IoUtils {

    /**
     * Closes the closeable, ignoring a null one and any IOException.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        // Only IOException is swallowed; a RuntimeException from close still propagates.
        try {
            closeable.close();
        } catch (IOException e) {
            // ignore
        }
    }
}
