/*
 * Keeps handled push ids as keys in the private "push_arrived" preferences file, each mapped to
 * the time it was marked; isArrived checks only that the key exists, not the stored time.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.evtanix.plat.android.HexinApplication;

/**
 * Ids of push messages already handled, kept across starts.
 */
public class PushArrivalStore {
    public static SharedPreferences prefs() {
        return HexinApplication.getAppContext().getSharedPreferences("push_arrived", Context.MODE_PRIVATE);
    }

    public static boolean isArrived(String pushId) {
        return prefs().contains(pushId);
    }

    public static void markArrived(String pushId) {
        // apply makes the id visible to isArrived at once and writes the file in the background.
        prefs().edit().putLong(pushId, System.currentTimeMillis()).apply();
    }
}
