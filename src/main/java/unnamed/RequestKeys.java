/*
 * Holds string constants for column and field key names and for request paths, some of which are
 * built by appending suffixes to one shared prefix.
 */
package unnamed;

public class RequestKeys {

    public final static String KEY_COL = "_col";
    public final static String KEY_PATH = "path";
    public final static String KEY_TOTAL_COUNT = "totalcount";
    public final static String KEY_DATA_ID = "dataid";
    public final static String KEY_STOCK_CODE = "stockcode";
    public final static String KEY_STOCK_NAME = "stockname";
    public final static String KEY_STOCK_ORDER = "stockorder";
    public final static String KEY_CONTENT = "content";
    public final static String KEY_CURR_POS = "currpos";
    public final static String KEY_ROW_COUNT = "rowcount";

    public static class RequestPaths {

        public final static String PATH_REQUEST = "/hx/request";
        /**
         * These four are concatenated from PATH_REQUEST at compile time, e.g. PATH_SELFCODE is
         * "/hx/request/selfcode", so changing the prefix moves all of them.
         */
        public final static String PATH_SELFCODE = PATH_REQUEST + "/selfcode";
        public final static String PATH_FENSHI = PATH_REQUEST + "/fenshi";
        public final static String PATH_FENSHI_PRICE = PATH_REQUEST + "/fenshi/price";
        public final static String PATH_FENSHI_IMAGE = PATH_REQUEST + "/fenshi/image";
        public final static String PATH_EMPTY = "";

        /**
         * These paths sit directly under "/hx" rather than under PATH_REQUEST.
         */
        public final static String PATH_SCREEN_OFF = "/hx/screenoff";
        public final static String PATH_EXIT = "/hx/exit";
        public final static String PATH_SELFCODE_TOTAL = "/hx/selfcode_totalcount";
        public final static String PATH_SELFCODE_ORDER = "/hx/selfcode_order";
        public final static String PATH_OPEN_STOCK = "/hx/openstock";
        public final static String PATH_YUJING_NOTIFY = "/hx/notification/yujing";
        public final static String PATH_STATISTIC = "/hx/statistic";

    }

}
