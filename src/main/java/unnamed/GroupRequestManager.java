/*
 * Sends the name and the current user id to POST /group, asynchronously. On a parseable reply the
 * group is added to StockGroupManager's list and reported to the callback. Any failure reports
 * false with a null group.
 */
package unnamed;

import com.evtanix.middleware.MiddlewareProxy;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * Creates stock groups on the server (POST /group, name=N); a created group joins the local list.
 */
public class GroupRequestManager {
    public static final GroupRequestManager instance = new GroupRequestManager();

    public static GroupRequestManager getInstance() {
        return instance;
    }

    public void createGroup(final String name, final GroupRequestCallback callback) {
        RequestConfig config = new RequestConfig(MiddlewareProxy.serverUrl + "/group");
        config.params = new HashMap<>();
        config.params.put("name", name);
        config.params.put("user", MiddlewareProxy.getUserId());
        HttpRequestManager.postStringAsync(config, new ResponseListener<String>() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                try {
                    // A reply that is not JSON, or that lacks id or name, throws here and is
                    // reported as a failure.
                    JSONObject json = new JSONObject(response.get());
                    StockGroup group = new StockGroup(json.getString("id"), json.getString("name"));
                    // The group joins the shared list before the callback runs, so the callback
                    // already sees it there.
                    StockGroupManager.getInstance().getGroups().add(group);
                    callback.onComplete(true, group);
                } catch (JSONException e) {
                    callback.onComplete(false, null);
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                callback.onComplete(false, null);
            }

            @Override
            public void onFinish(int what) {
            }
        });
    }
}
