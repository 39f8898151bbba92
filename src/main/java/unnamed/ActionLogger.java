/*
 * Writes each action as one info line tagged ActionLogger. The now and extra arguments are not
 * written.
 */
package unnamed;

/**
 * Behaviour statistics of user actions, written to the app's log.
 */
public class ActionLogger {
    public static final String TAG = "ActionLogger";

    /**
     * Decimal text of the id; for example, 42 gives "42".
     */
    public static String idToString(int id) {
        return String.valueOf(id);
    }

    public static void logAction(int type, String name, boolean now, Object extra, StockInfo stock, StatParam param) {
        // Example: type 1, name "buy", stock code 600000 and param P give "1 buy 600000 P". The
        // stock part is left out when stock is null, and a null param prints as "null".
        AppLogger.info(TAG, type + " " + name + (stock != null ? " " + stock.stockCode : "") + " " + param);
    }
}
