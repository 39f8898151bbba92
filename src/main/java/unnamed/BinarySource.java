/*
 * Describes a named binary whose length and stream the subclasses supply; the name and MIME type
 * are fixed at construction.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * A named binary with an optional MIME type that can be read once and cancelled.
 */
public abstract class BinarySource {

    public final String name;
    public final String mimeType;
    /**
     * Volatile, so a cancel made on one thread is seen by a reader on another.
     */
    public volatile boolean cancelled;

    public BinarySource(String name, String mimeType) {
        this.name = name;
        this.mimeType = mimeType;
    }

    public abstract long getAvailableLength();

    public abstract InputStream openStream() throws IOException;

    public void cancel() {
        cancelled = true;
    }
}
