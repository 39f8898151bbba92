/*
 * Reads three values from the private ipo_remind preferences, opening them through the application
 * context on every call.
 */
package com.evtanix.android.weituo;

import android.content.Context;
import android.content.SharedPreferences;

import com.evtanix.plat.android.HexinApplication;

/**
 * The user's new-stock and bond subscription reminder settings (SharedPreferences "ipo_remind").
 */
public class IPOManager {
    public static SharedPreferences prefs() {
        return HexinApplication.getAppContext().getSharedPreferences("ipo_remind", Context.MODE_PRIVATE);
    }

    /** 10000 turns the new-stock reminder off. */
    public static int getRemindState() {
        // An unset value reads 0, so the reminder stays on until 10000 is stored.
        return prefs().getInt("remind_state", 0);
    }

    public static boolean isBondRemindShown() {
        // Both shown flags read false until true is stored under their keys.
        return prefs().getBoolean("bond_remind_shown", false);
    }

    public static boolean isStockRemindShown() {
        return prefs().getBoolean("stock_remind_shown", false);
    }
}
