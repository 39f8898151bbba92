/*
 * Gives news feeds one entry point, parse, which leads to the subclass's parseStream with the same
 * stream object.
 */
package unnamed;

import java.io.InputStream;

/**
 * Turns a news feed into a NewsResult.
 */
public abstract class BaseNewsParser {
    /** Parses the stream; the type and extra of the request do not change the parsing. */
    public NewsResult parse(InputStream inputStream, String type, String extra) {
        return parseStream(inputStream);
    }

    public abstract NewsResult parseStream(InputStream inputStream);
}
