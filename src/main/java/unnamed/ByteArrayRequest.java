/*
 * Keeps a response body as raw bytes; the one-argument constructor defaults to GET.
 */
package unnamed;

import com.yolanda.nohttp.RequestMethod;

/**
 * A request whose answer is kept as bytes.
 */
public class ByteArrayRequest extends BasicRequest<byte[]> {
    public ByteArrayRequest(String url) {
        this(url, RequestMethod.GET);
    }

    public ByteArrayRequest(String url, RequestMethod method) {
        super(url, method);
    }

    @Override
    public byte[] parse(ResponseHeaders headers, byte[] data) {
        // Returns the very array it was given, not a copy.
        return data;
    }
}
