/*
 * Stores the white list's switch, list and change time in the private "white_list" preferences.
 * needsUpdate compares a server change time with the saved one. saveWhiteList writes the list and
 * time in one edit, so they stay in step.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.evtanix.plat.android.HexinApplication;

/**
 * The domain white list: its switch ("1" is on), and the saved list with its change time.
 */
public class WhiteListManager {
    public static SharedPreferences prefs() {
        return HexinApplication.getAppContext().getSharedPreferences("white_list", Context.MODE_PRIVATE);
    }

    public static void setSwitch(String value) {
        prefs().edit().putString("switch", value).apply();
    }

    public static boolean isSwitchOn() {
        // Any value other than "1" reads as off, including when nothing has been saved.
        return "1".equals(prefs().getString("switch", ""));
    }

    /** A change time other than the saved list's. */
    public static boolean needsUpdate(String changeTime) {
        // An empty changeTime never asks for an update. For example, a saved time "a" with an
        // incoming "b" returns true, and an incoming "a" returns false.
        return !TextUtils.isEmpty(changeTime) && !changeTime.equals(prefs().getString("time", ""));
    }

    /** Saves a fetched list; an empty answer keeps the old one. */
    public static void saveWhiteList(String list, String changeTime) {
        // The list and time are applied together, so a skipped empty list also leaves the old
        // time. The next call to needsUpdate with the same new time then still returns true.
        if (!TextUtils.isEmpty(list)) {
            prefs().edit().putString("list", list).putString("time", changeTime).apply();
        }
    }
}
