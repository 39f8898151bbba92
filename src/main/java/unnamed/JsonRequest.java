/*
 * Request for a JSONObject result that holds a RequestConfig and hands all three execution styles
 * to the matching HttpRequestManager helper: queued with a listener, synchronous returning the
 * Response, or synchronous returning only the object.
 */
package unnamed;

import org.json.JSONObject;

/**
 * 请求JsonObject数据的request
 *
 * 构建方式：new JsonRequest(RequestConfig)
 *
 */
public class JsonRequest extends BaseRequest<JSONObject> {

    public JsonRequest(RequestConfig config) {
        this.config = config;
    }

    @Override
    public void executeAsync(ResponseListener<JSONObject> listener) {
        HttpRequestManager.executeJsonObjectAsync(config, listener);
    }

    @Override
    public Response<JSONObject> executeForResponse() {
        return HttpRequestManager.requestJsonObject(config);
    }

    @Override
    public JSONObject executeForJson() {
        // Returns an empty JSONObject on failure or a null config, never null.
        return HttpRequestManager.requestJsonObjectSync(config);
    }
}
