/*
 * Decodes in two steps: Base64 to bytes, then bytes to text; for example, "aGk=" in UTF-8 gives
 * "hi".
 */
package unnamed;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Text that the server sends as Base64 of its bytes in a given charset.
 */
public class StringCodec {
    /** IllegalArgumentException when content is not Base64 or the charset is unknown. */
    public static String decode(String content, String charsetName) {
        return new String(Base64.decode(content, Base64.DEFAULT), Charset.forName(charsetName));
    }
}
