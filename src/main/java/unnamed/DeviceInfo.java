/*
 * Static reads of the clock, the system release and two device ids, computed fresh on every call
 * with nothing cached. getDeviceId needs the application context from HexinApplication to exist
 * before it is called.
 */
package unnamed;

import android.os.Build;
import android.provider.Settings;

import com.evtanix.plat.android.HexinApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * This device's time, system version and ids for reports.
 */
public class DeviceInfo {
    public static String getCurrentTime() {
        // A new formatter is built on each call and fixed to Locale.US, so the pattern's digits do
        // not follow the device locale.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /** The id of this app on this device (ANDROID_ID). */
    public static String getDeviceId() {
        return Settings.Secure.getString(HexinApplication.getAppContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    /** The hardware serial the system reports. */
    public static String getRealDeviceId() {
        return Build.SERIAL;
    }
}
