/*
 * Gathers static helpers called from many places: starting the dialer, checking periods, storage,
 * foreground state and network, writing cache text, signing numbers and fetching a URL's body. The
 * foreground check reads the page manager's activity and TabActivity's resumed flag, and the
 * network check uses the Application context, so both need the app to be set up first.
 */
package com.evtanix.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.TabActivity;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import unnamed.HttpRequestManager;
import unnamed.RequestConfig;

public class HexinUtils {
    /** Opens the dialer with the number filled in. */
    public static void startPhoneCallActivity(Context context, String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        // A context that is not an Activity has no task to start into, so Android requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Periods of a day or longer (day 1, week 2, month 3, quarter 4, year 5). */
    public static boolean isBigPeriod(int period) {
        // Example: 3 gives true, while 0 or 6 gives false.
        return period >= 1 && period <= 5;
    }

    /** Whether external storage is mounted for writing. */
    public static boolean isCanUseSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** Whether the app's tab activity is in front. */
    public static boolean isAppOnForground() {
        Activity activity = MiddlewareProxy.getUiManager().getActivity();
        // False when the activity is not a TabActivity, including when there is none, and also
        // when it is paused.
        return activity instanceof TabActivity && ((TabActivity) activity).resumed;
    }

    /** Writes text to file as UTF-8, making its folder first. */
    public static void writeStringCache(File file, String text) throws IOException {
        // The result of mkdirs is ignored, since it is also false when the folder already exists.
        // If the folder is still missing, Files.write fails with an IOException.
        file.getParentFile().mkdirs();
        // Files.write creates the file or truncates it, so any old content is replaced.
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * A change with its sign: "1.5" gives "+1.5", "-0.3" stays, zero and text that is not a number
     * stay as they are. The result is also appended to buff.
     */
    public static String signValue(String value, StringBuffer buff) {
        String signed = value;
        try {
            // parseDouble accepts a leading plus, so "+1.5" counts as positive yet keeps its
            // single sign. "0" is not above zero and stays unsigned.
            if (Double.parseDouble(value) > 0 && !value.startsWith("+")) {
                signed = "+" + value;
            }
        } catch (NumberFormatException e) {
            // Text that does not parse is appended and returned unchanged.
            signed = value;
        }
        buff.append(signed);
        return signed;
    }

    /** The body of a GET to url, or "" when the request fails. */
    public static String requestJsonString(String url) {
        return HttpRequestManager.requestStringSync(new RequestConfig(url));
    }

    /** Whether the device has a connected network. */
    public static boolean isNetWorking() {
        ConnectivityManager manager = (ConnectivityManager) HexinApplication.getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // With no active network the manager gives null, which counts as not connected.
        return network != null && network.isConnected();
    }
}
