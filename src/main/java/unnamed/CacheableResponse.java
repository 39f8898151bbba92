/*
 * Describes a cached response that exposes its timestamp, content, content type and can write
 * itself to an output stream.
 */
package unnamed;

import java.io.OutputStream;

public interface CacheableResponse extends DataEntity {
    long getTimestamp();

    String getContent();

    String getContentType();

    void writeTo(OutputStream outputStream);
}
