/*
 * A BasicRequest whose downloaded body is parsed into an org.json JSONObject.
 */
package unnamed;

import com.yolanda.nohttp.RequestMethod;

import org.json.JSONObject;

/**
 * A request whose answer is a JSON object.
 */
public class JsonObjectRequest extends BasicRequest<JSONObject> {
    /**
     * Defaults to GET.
     */
    public JsonObjectRequest(String url) {
        this(url, RequestMethod.GET);
    }

    public JsonObjectRequest(String url, RequestMethod method) {
        super(url, method);
    }

    @Override
    public JSONObject parse(ResponseHeaders headers, byte[] data) throws Exception {
        // The bytes are decoded with the charset the response headers give; text that is not a
        // JSON object throws JSONException to the caller of parse.
        return new JSONObject(new String(data, headers.getCharset()));
    }
}
