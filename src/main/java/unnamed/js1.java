package unnamed;

import com.yolanda.nohttp.RequestMethod;

import org.json.JSONObject;

/**
 * A request whose answer is a JSON object.
 */
public class js1 extends BasicRequest<JSONObject> {
    public js1(String url) {
        this(url, RequestMethod.GET);
    }

    public js1(String url, RequestMethod method) {
        super(url, method);
    }

    @Override
    public JSONObject parse(ResponseHeaders headers, byte[] data) throws Exception {
        return new JSONObject(new String(data, headers.getCharset()));
    }
}
