/*
 * Loads a JSON config from url as a background request and passes it on only when it holds one
 * expected data id. setUrl and setCallback must be called before request.
 */
package unnamed;

import com.evtanix.android.component.TejiBuyDescriptionDialog;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Fetches a tech's purchase config from its URL and hands it, keyed by data id, to the callback.
 */
public class Request {

    /** Gets the config of a tech's purchase. */
    public interface Callback {
        void receiveSMSPayConfigData(HashMap<Integer, Object> configData);
    }

    public String url;
    public Callback callback;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void request() {
        HttpRequestManager.executeJsonObjectAsync(new RequestConfig(url), new ResponseListener<JSONObject>() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<JSONObject> response) {
                // Each JSON key must be a decimal integer such as "12", else Integer.valueOf
                // throws NumberFormatException. Each value is kept as opt returns it: an object,
                // an array or a plain value.
                HashMap<Integer, Object> config = new HashMap<>();
                JSONObject json = response.get();
                for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    config.put(Integer.valueOf(key), json.opt(key));
                }
                // When the id at index 2 of TejiBuyDescriptionDialog.dataIDS is absent, the
                // callback is never called and nothing is logged.
                if (config.containsKey(TejiBuyDescriptionDialog.dataIDS[2])) {
                    callback.receiveSMSPayConfigData(config);
                }
            }

            @Override
            public void onFailed(int what, Response<JSONObject> response) {
                // A failure is only logged with the URL; the callback hears nothing.
                AppLogger.warn("Request", "no config at " + url);
            }

            @Override
            public void onFinish(int what) {
            }
        });
    }
}
