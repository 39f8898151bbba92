// Stand-in for the Cobub analytics SDK's log (com.wbtech.ums), over android.util.Log.
package com.wbtech.ums;

import android.util.Log;

public class CobubLog {
    public static void i(String tag, String message) {
        Log.i(tag, message);
    }
}
