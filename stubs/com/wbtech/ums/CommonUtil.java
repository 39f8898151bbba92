// Stand-in for the Cobub analytics SDK's helpers (com.wbtech.ums): the activity in front, and
// reports saved to the SDK's cache file (files/cobub_<type>, one JSON object a line) for upload.
package com.wbtech.ums;

import android.app.ActivityManager;
import android.content.Context;

import org.json.JSONObject;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

public class CommonUtil {
    /** The class name of the activity on top of this app's task, or "". */
    public static String getActivityName(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
        return tasks.isEmpty() || tasks.get(0).topActivity == null ? "" : tasks.get(0).topActivity.getClassName();
    }

    public static synchronized void saveInfoToFileinMain(String type, JSONObject info, Context context) {
        try (FileWriter out = new FileWriter(new File(context.getFilesDir(), "cobub_" + type), true)) {
            out.write(info.toString());
            out.write('\n');
        } catch (IOException e) {
            CobubLog.i("Cobub", "report not saved: " + e);
        }
    }
}
