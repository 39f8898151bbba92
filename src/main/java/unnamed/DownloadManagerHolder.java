/*
 * Runs the start-up upgrade check. It sends the installed versionCode to the server's /update
 * endpoint, asynchronously. If the JSON answer contains an offer, it builds a DownloadManager for
 * that package, stores it in this singleton and opens the upgrade prompt. Other code later takes
 * that manager from getDownloadManager to download and install.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import com.evtanix.android.service.update.EQSiteInfoBean;
import com.evtanix.middleware.MiddlewareProxy;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Asks the server for an upgrade at start and keeps the download manager of the one it offers.
 */
public class DownloadManagerHolder {
    /** The upgrade prompt (UpdateFriendly). */
    public static final int UPDATE_DIALOG_ID = 2056;
    /**
     * Eagerly created, so getInstance never returns null.
     */
    public static final DownloadManagerHolder instance = new DownloadManagerHolder();

    /**
     * Null until an offer arrives, and replaced by each later offer.
     */
    public DownloadManager downloadManager;

    public static DownloadManagerHolder getInstance() {
        return instance;
    }

    public DownloadManager getDownloadManager() {
        return downloadManager;
    }

    /**
     * An offer ({updateId, message, url, fileName, force[, webUrl]}) for a newer version than this
     * one opens the upgrade prompt with its message (param 26), or message and web URL (param 35).
     */
    public void checkUpdate(final Context context) throws PackageManager.NameNotFoundException {
        // For example, versionCode 120 is sent as version=120.
        RequestConfig config = new RequestConfig(MiddlewareProxy.serverUrl + "/update");
        config.params = new HashMap<>();
        config.params.put("version", String.valueOf(
                context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode));
        HttpRequestManager.executeJsonObjectAsync(config, new ResponseListener<JSONObject>() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<JSONObject> response) {
                JSONObject offer = response.get();
                // An answer without updateId means there is no upgrade, and any earlier manager is
                // kept.
                if (!offer.has("updateId")) {
                    return;
                }
                EQSiteInfoBean site = new EQSiteInfoBean();
                site.url = offer.optString("url");
                site.fileName = offer.optString("fileName");
                // The package goes to the app's external files folder, under the offered file
                // name.
                site.filePath = String.valueOf(context.getExternalFilesDir(null));
                downloadManager = new DownloadManager(context, site, offer.optString("updateId"));
                // Decides later whether handleMessage opens the forced install prompt or the plain
                // one.
                downloadManager.force = offer.optBoolean("force");
                String message = offer.optString("message");
                ActionRequest prompt = new ActionRequest(0, UPDATE_DIALOG_ID);
                // With a webUrl, param 35 carries the message and the URL as a two-element array.
                // Otherwise param 26 carries the message alone.
                prompt.setParam(offer.has("webUrl") ? new RuntimeParam(35, new String[] {message, offer.optString("webUrl")})
                        : new RuntimeParam(26, message));
                MiddlewareProxy.executorAction(prompt);
            }

            @Override
            public void onFailed(int what, Response<JSONObject> response) {
                // A failed check is only logged; the holder and the UI are unchanged.
                AppLogger.warn("Update", "no upgrade information");
            }

            @Override
            public void onFinish(int what) {
            }
        });
    }
}
