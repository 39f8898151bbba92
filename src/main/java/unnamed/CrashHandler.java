/*
 * Handles uncaught exceptions by logging the stack trace, building a JSON crash report and saving
 * it to a file before killing the process. The report fields are filled on a background thread and
 * then read by buildReportJson, so they must be set before it runs. setContext has to be called
 * before any crash, since both the activity name and the saving use the context.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.wbtech.ums.AppInfo;
import com.wbtech.ums.CobubLog;
import com.wbtech.ums.CommonUtil;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.json.JSONException;
import org.json.JSONObject;

public class CrashHandler implements java.lang.Thread.UncaughtExceptionHandler {
	public static CrashHandler instance;
	public final String tag="MyCrashHandler";
	public CrashHandler() {
	}

	/**
	 * Lazily creates one shared instance; synchronized so that concurrent first calls get the same
	 * object.
	 */
	public static synchronized CrashHandler getInstance() {
		if (instance != null) {
			return instance;
		} else {
			instance = new CrashHandler();
			return instance;
		}
	}

	public Context context;
	public Object stackTrace;
	public String time;
	public String activity;
	public String appKey;
	public String osVersion;

	public void setContext(Context context) {
		this.context = context;
	}

	@Override
	public void uncaughtException(Thread thread, final Throwable throwable) {
		
		// Logged at once on the crashing thread, before the report work starts.
		Log.e("AndroidRuntime", stackTraceToString(throwable));
		
		new Thread() {
			@Override
			public void run() {
				super.run();

				Looper.prepare();
				String error = stackTraceToString(throwable);
                //取前3行，最多255个字符
                String[] e = error.split("\n\t");
                StringBuffer buf = new StringBuffer();
                for (int i = 0; i < 3 && i < e.length; i++) {
                    buf.append(e[i]);
                    buf.append("\n\t");
                }

                // Removes the separator appended after the last kept piece; example: a trace split
                // into 10 pieces keeps pieces 0 to 2 joined by newline-tab, and text over 255
                // characters is cut to 255 before the full trace is appended.
                buf.delete(buf.length() - 2, buf.length());
                String report;
                if (buf.length() > 255) {
                    report = buf.substring(0, 255) + "\n\t";
                } else {
                    report = buf.toString() + "\n\t";
                }

                report += error;
                stackTrace = report;
                activity = CommonUtil.getActivityName(context);
                time = DeviceInfo.getCurrentTime();
                appKey = AppInfo.getAppKey();
                osVersion = DeviceInfo.getOsVersion();

                JSONObject reportJson = buildReportJson(context);

				CobubLog.i(tag, error);
				
				// The report is saved before the process is killed so that it outlasts the crash.
				CommonUtil.saveInfoToFileinMain("errorInfo",reportJson,context);

				android.os.Process.killProcess(android.os.Process.myPid());
				
				Looper.loop();

			}
		}.start();

	}

   /**
    * Copies the fields set in uncaughtException plus app version and device ids; a JSONException
    * leaves the later keys out.
    */
   private JSONObject buildReportJson(Context mContext) {
      JSONObject reportJson = new JSONObject();
      try {
         reportJson.put("stacktrace", stackTrace);
         reportJson.put("time", time);
         reportJson.put("version", AppInfo.getAppVersion());
         reportJson.put("activity", activity);
         reportJson.put("appkey", appKey);
         reportJson.put("os_version", osVersion);
         reportJson.put("deviceid", DeviceInfo.getDeviceId());
         reportJson.put("realdeviceid", DeviceInfo.getRealDeviceId());

      } catch (JSONException e) {
         e.printStackTrace();
      }

      return reportJson;
   }


	private String stackTraceToString(Throwable throwable) {
		StringWriter writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		throwable.printStackTrace(printWriter);
		printWriter.close();
		return writer.toString();
	}

}
