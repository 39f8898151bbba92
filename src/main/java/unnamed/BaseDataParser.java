/*
 * Lets a subclass parse only UTF-8. parseStreamWithEncoding first re-encodes the feed with
 * prepareStream and then passes the result to the subclass's parseStream. The whole feed is read
 * into memory to do this.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * A parser of data feeds that may come in another encoding than UTF-8.
 */
public abstract class BaseDataParser {
    public abstract NewsResult parseStream(InputStream inputStream);

    public NewsResult parseStreamWithEncoding(InputStream inputStream, String encoding, String url) {
        return parseStream(prepareStream(inputStream, encoding, url));
    }

    /** The stream re-encoded from encoding to UTF-8; null when it cannot be read. */
    public InputStream prepareStream(InputStream inputStream, String encoding, String url) {
        if (inputStream == null || encoding == null) {
            // With no stream or no encoding, the stream is passed on untouched and stays open.
            return inputStream;
        }
        // Try-with-resources closes the caller's stream in every case, after its bytes have been
        // copied.
        try (InputStream in = inputStream) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            in.transferTo(bytes);
            // Charset.forName throws IllegalArgumentException for an unknown or malformed name,
            // which the catch below handles like a read failure.
            String text = new String(bytes.toByteArray(), Charset.forName(encoding));
            // A new in-memory stream stands in for the original, which is closed on leaving the
            // block.
            return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException | IllegalArgumentException e) {
            AppLogger.warn("DataParser", "unreadable feed from " + url + ": " + e);
            return null;
        }
    }
}
