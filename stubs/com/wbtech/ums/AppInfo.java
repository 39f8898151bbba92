// Stand-in for the Cobub analytics SDK (com.wbtech.ums), which no registry serves: the app key
// from the manifest's UMS_APPKEY meta-data and the app's version name.
package com.wbtech.ums;

import android.app.ActivityThread;
import android.app.Application;
import android.content.pm.PackageManager;

public class AppInfo {
    public static String getAppKey() {
        Application app = ActivityThread.currentApplication();
        try {
            return app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.getString("UMS_APPKEY");
        } catch (PackageManager.NameNotFoundException | NullPointerException e) {
            return "";
        }
    }

    public static String getAppVersion() {
        Application app = ActivityThread.currentApplication();
        try {
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
