/*
 * Two static lookup maps filled once at class load, plus a check on stock codes.
 */
package unnamed;

import java.util.HashMap;

/**
 * Names the xuangu pages use for stock types and periods, and the stock code check.
 */
public class CurveUtils {
    public static final HashMap<Integer, String> cfxfStockMap = new HashMap<>();
    public static final HashMap<Integer, String> cfxfPeriodMap = new HashMap<>();

    static {
        cfxfStockMap.put(0, "hs");
        cfxfStockMap.put(1, "cyb");
        cfxfPeriodMap.put(1, "day");
        cfxfPeriodMap.put(2, "week");
        cfxfPeriodMap.put(3, "month");
    }

    /** Six digits. */
    public static boolean isValidStock(String code) {
        // matches needs the whole string to match, so 600000 passes but 6000001 or 60000a fail; a
        // null code fails without throwing.
        return code != null && code.matches("\\d{6}");
    }
}
