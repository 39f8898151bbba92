package unnamed;

import com.yolanda.nohttp.RequestMethod;

/**
 * A request whose answer is text in the charset of its Content-Type.
 */
public class StringRequest extends BasicRequest<String> {
    public StringRequest(String url) {
        // Uses GET when no method is given.
        this(url, RequestMethod.GET);
    }

    public StringRequest(String url, RequestMethod method) {
        super(url, method);
    }

    @Override
    public String parse(ResponseHeaders headers, byte[] data) throws Exception {
        // Null data gives an empty string. The charset defaults to UTF-8, and an unknown charset
        // name makes parse throw UnsupportedEncodingException.
        return data == null ? "" : new String(data, headers.getCharset());
    }
}
