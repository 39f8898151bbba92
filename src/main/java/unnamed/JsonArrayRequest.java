/*
 * A BasicRequest whose downloaded body is parsed into an org.json JSONArray.
 */
package unnamed;

import com.yolanda.nohttp.RequestMethod;

import org.json.JSONArray;

/**
 * A request whose answer is a JSON array.
 */
public class JsonArrayRequest extends BasicRequest<JSONArray> {
    /**
     * Defaults to GET.
     */
    public JsonArrayRequest(String url) {
        this(url, RequestMethod.GET);
    }

    public JsonArrayRequest(String url, RequestMethod method) {
        super(url, method);
    }

    @Override
    public JSONArray parse(ResponseHeaders headers, byte[] data) throws Exception {
        // The bytes are decoded with the charset the response headers give; text that is not a
        // JSON array throws JSONException to the caller of parse.
        return new JSONArray(new String(data, headers.getCharset()));
    }
}
