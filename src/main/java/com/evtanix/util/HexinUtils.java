package com.evtanix.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.TabActivity;

public class HexinUtils {
    /** Opens the dialer with the number filled in. */
    public static void startPhoneCallActivity(Context context, String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Whether external storage is mounted for writing. */
    public static boolean isCanUseSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** Whether the app's tab activity is in front. */
    public static boolean isAppOnForground() {
        Activity activity = MiddlewareProxy.getUiManager().getActivity();
        return activity instanceof TabActivity && ((TabActivity) activity).resumed;
    }
}
