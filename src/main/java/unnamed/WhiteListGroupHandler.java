/*
 * Handles a JSON group string by reading its domain_white_list entry and storing that entry's
 * switch value in WhiteListManager. When the switch is on and WhiteListManager reports that the
 * change time needs an update, it fetches the white list in the background. The fetch runs on
 * ThreadPoolManager's executor, so onReceiveGroup returns before the list is saved. Empty input, a
 * missing entry, or a switch that is off end the call after logging. JSON and other exceptions are
 * logged and not rethrown.
 */
package unnamed;

import android.text.TextUtils;

import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class WhiteListGroupHandler implements GroupHandler {

    public static final String TAG = "WhiteListGroupHandler";

    public static final String KEY_EMPTY = "";
    public static final String KEY_WHITE_LIST_CHANGE = "whiteListChange";
    public static final String KEY_GPHONE_SWITCH = "gphoneswitch";

    @Override
    public void onReceiveGroup(final String groupString) {
        if (TextUtils.isEmpty(groupString)) {
            AppLogger.error(KEY_EMPTY, TAG + "_onReceiveGroup: groupString is null");
            return;
        }
        try {
            AppLogger.info(KEY_EMPTY, "onReceiveGroup: groupString=" + groupString);
            JSONObject obj = new JSONObject(groupString);
        	// optString returns a nested object's text as well as a plain string, so either form
        	// parses again below.
        	String domainWhiteList = obj.optString("domain_white_list");
        	if (TextUtils.isEmpty(domainWhiteList)) {
                AppLogger.error(KEY_EMPTY, TAG + "_onReceiveGroup: groupString has no key of domain_white_list");
                return;
            }
        	JSONObject whiteListObj = new JSONObject(domainWhiteList);
        	// The switch is stored before it is checked, so an off value is recorded even though
        	// the call returns.
        	WhiteListManager.setSwitch(whiteListObj.optString(KEY_GPHONE_SWITCH));
        	if(!WhiteListManager.isSwitchOn()){
        	    AppLogger.info(KEY_EMPTY, TAG + "_onReceiveGroup: switch is off, so return.");
        		return;
        	}
            String whiteListChangedTime = whiteListObj.optString(KEY_WHITE_LIST_CHANGE);
            if (WhiteListManager.needsUpdate(whiteListChangedTime)) {
            	requestWhiteList(whiteListChangedTime);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            AppLogger.error(KEY_EMPTY, TAG + "_onReceiveGroup: JSONException=" + e);
        } catch (Exception e) {
            AppLogger.error(KEY_EMPTY, TAG + "_onReceiveGroup: Exception=" + e);
        }
    }

    private void requestWhiteList(final String time) {
    	ThreadPoolManager.getExecutor().execute(new Runnable() {
			@Override
			public void run() {
				String domain = HexinApplication.getInstance().getString(R.string.whitelist_url);
				// The change time is appended as given to the configured white-list address.
				String urlString = domain.concat("?time=").concat(time);
				String whiteListString = HexinUtils.requestJsonString(urlString);
                // The fetched text is saved together with the change time it was requested for.
                WhiteListManager.saveWhiteList(whiteListString, time);
			}
		});
    }

}
