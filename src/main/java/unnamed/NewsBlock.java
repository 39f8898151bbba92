/*
 * Turns a JSON object into a block with a time string, a drawn flag and a list of sections, each
 * of which may hold stock entries carrying a formatted price change and a theme color.
 * NewsBlock.parse calls NewsSection.parse for each array element, and that calls parseStock for
 * each stock element. Null elements are skipped, and a list that ends up empty leaves its field
 * null rather than empty. Blocks order by ctime, with a longer string counted as greater before
 * the text is compared. Parsing never sets selected or pushTechEnabled.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Comparable is used without a type argument, so compareTo receives Object and must check the type
 * itself.
 */
public class NewsBlock implements Comparable {
    public String ctime;
    /**
     * Holds "1" when drawn, and falls back to "0" when the key is absent.
     */
    public String isdraw;
    public boolean selected = false;
    public boolean pushTechEnabled = false;

    public ArrayList<NewsSection> info;

    public static NewsBlock parse(JSONObject json) {
        if (null == json) {
            return null;
        }

        NewsBlock block = new NewsBlock();

        // optString yields an empty string when the key is missing, so ctime is never null after
        // parse.
        block.setCtime(json.optString(KEY_CTIME));
        block.setIsdraw(json.optString(KEY_ISDRAW, NewsSection.DEFAULT_ZERO));

        JSONArray array = json.optJSONArray(KEY_INFO);
        // A missing or empty info array leaves info null.
        if (array != null && array.length() > 0) {
            ArrayList<NewsSection> list = new ArrayList<>();
            NewsSection section = null;
            for (int i = 0; i < array.length(); i++) {
                section = NewsSection.parse(array.optJSONObject(i));
                if (null != section) {
                    list.add(section);
                    section = null;
                }
            }

            // info stays null unless at least one section parsed, so callers of getInfo must check
            // for null.
            if (list.size() > 0) {
                block.setInfo(list);
            }
        }

        return block;
    }

    public String getCtime() {
        return ctime;
    }

    public boolean isDrawn() {
        // TextUtils.equals handles null, and only the exact string "1" counts as drawn.
        return TextUtils.equals(isdraw, "1");
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isPushTechEnabled() {
        return pushTechEnabled;
    }

    public String getIsdraw() {
        return isdraw;
    }

    @Override
    public int compareTo(Object another) {
        // A block with no time sorts below any other argument, except another NewsBlock with no
        // time, which compares equal.
        if (TextUtils.isEmpty(this.ctime)) {
            return another instanceof NewsBlock && TextUtils.isEmpty(((NewsBlock) another).ctime) ? 0 : -1;
        }

        // Anything that is not a NewsBlock, including null, sorts below a block that has a time.
        if (null == another || !(another instanceof NewsBlock)) {
            return 1;
        }

        NewsBlock block = (NewsBlock) another;
        if (TextUtils.isEmpty(block.ctime)) {
            return 1;
        }

        // Length decides first so that digit strings compare as numbers, e.g. "999" against "1000"
        // gives -1, where plain string comparison would rank '9' above '1'.
        if (this.ctime.length() > block.ctime.length()) {
            return 1;
        } else if (this.ctime.length() < block.ctime.length()) {
            return -1;
        }

        // For equal lengths, lexicographic order matches numeric order when both strings are
        // digits.
        return this.ctime.compareTo(block.ctime);
    }

    // Getters and Setters
    public void setIsdraw(String isdraw) {
        this.isdraw = isdraw;
    }

    public void setCtime(String news_time) {
        this.ctime = news_time;
    }

    public void setPushTechEnabled(boolean pushTechEnabled) {
        this.pushTechEnabled = pushTechEnabled;
    }

    public ArrayList<NewsSection> getInfo() {
        return info;
    }

    public void setInfo(ArrayList<NewsSection> info) {
        this.info = info;
    }

    public static class NewsSection {
        public static final String BLANK_KEY = "", BLANK_KEY_2 = "";
        /**
         * DEFAULT_ZERO is the isdraw fallback for both blocks and sections.
         */
        public static final String DEFAULT_BLANK = "", DEFAULT_ZERO = "0";

        public static final String KEY_BKNAME = "bkname";
        public static final String KEY_TITLE = "title";
        public static final String KEY_ISDRAW = "isdraw";
        public static final String KEY_NEWSURL = "newsurl";
        public static final String KEY_TIME = "time";
        public static final String KEY_STOCKLIST = "stocklist";
        public static final String KEY_MARKET_ID = "marketId";
        public static final String KEY_STOCK_CODE = "stockCode";
        public static final String KEY_STOCK_NAME = "stockName";
        public static final String KEY_SEQ = "seq";

        public String id;
        public String title;
        public String bkname;
        public String time;
        public String newsurl;
        public String isdraw;
        public String seq;

        /**
         * Null when stocklist is missing or none of its entries parse.
         */
        public ArrayList<StockItem> stocks;

        public static NewsSection parse(JSONObject json) {
            if (null == json) {
                return null;
            }

            NewsSection item = new NewsSection();

            item.setId(json.optString(BLANK_KEY));
            item.setBkname(json.optString(KEY_BKNAME));
            item.setTitle(json.optString(KEY_TITLE));
            item.setIsdraw(json.optString(KEY_ISDRAW, DEFAULT_ZERO));
            item.setNewsurl(json.optString(KEY_NEWSURL));
            item.setTime(json.optString(KEY_TIME));
            item.setSeq(json.optString(KEY_SEQ));

            // Follows the same skip-null, null-if-empty pattern as the block's info list.
            JSONArray arr = json.optJSONArray(KEY_STOCKLIST);
            if (arr != null && arr.length() > 0) {
                ArrayList<StockItem> stockList = new ArrayList<>();
                for (int i = 0; i < arr.length(); ++i) {
                    StockItem stock = parseStock(arr.optJSONObject(i));
                    if (null != stock) {
                        stockList.add(stock);
                    }
                }

                if (stockList.size() > 0) {
                    item.setStocks(stockList);
                }
            }

            return item;
        }

        /**
         * Builds one stock entry from the market id, code and name, then derives the price-change
         * text and its color.
         */
        public static StockItem parseStock(JSONObject json) {
            if (json == null) {
                return null;
            }

            StockItem item = new StockItem();

            item.marketId = json.optString(KEY_MARKET_ID);
            item.stockCode = json.optString(KEY_STOCK_CODE);
            item.stockName = json.optString(KEY_STOCK_NAME);

            String range = json.optString(BLANK_KEY_2);
            // The application's base context is used only for the theme color lookups below.
            Context ctx = HexinApplication.getInstance().getBaseContext();
            // A missing value shows as "--" in gray.
            if (TextUtils.isEmpty(range)) {
                item.priceChange = "--";
                item.priceChangeColor = ThemeManager.getColor(ctx, R.color.text_gray_color);
            } else {
                StringBuffer buff = new StringBuffer();
                item.priceChange = HexinUtils.signValue(range, buff);
                // The color follows the first character of the text returned by signValue: a
                // leading '-' gives green, a leading '+' gives red, and anything else gives gray.
                if (item.priceChange.startsWith("-")) {
                    item.priceChangeColor = ThemeManager.getColor(ctx, R.color.new_green);
                } else if (item.priceChange.startsWith("+")) {
                    item.priceChangeColor = ThemeManager.getColor(ctx, R.color.new_red);
                } else {
                    item.priceChangeColor = ThemeManager.getColor(ctx, R.color.text_gray_color);
                }
            }

            return item;
        }

        // getters and setters
        public String getId() {
            return id;
        }

        public String getIsdraw() {
            return isdraw;
        }

        public String getNewsurl() {
            return newsurl;
        }

        public String getSeq() {
            return seq;
        }

        public ArrayList<StockItem> getStocks() {
            return stocks;
        }

        public String getTime() {
            return time;
        }

        public String getTitle() {
            return title;
        }

        public boolean isDrawn() {
            return TextUtils.equals(isdraw, "1");
        }

        public String getBkname() {
            return bkname;
        }

        /**
         * Returns an empty string when there are no stocks. Otherwise it returns the first entry's
         * stockName, which may itself be empty.
         */
        public String getFirstStockName() {
            String data = NewsSection.DEFAULT_BLANK;
            if (null != stocks && stocks.size() > 0) {
                data = stocks.get(0).stockName;
            }

            return data;
        }

        public void setIsdraw(String isdraw) {
            this.isdraw = isdraw;
        }

        public void setNewsurl(String newsurl) {
            this.newsurl = newsurl;
        }

        public void setSeq(String seq) {
            this.seq = seq;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setBkname(String bkname) {
            this.bkname = bkname;
        }

        public void setStocks(ArrayList<StockItem> stocks) {
            this.stocks = stocks;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    public static final String KEY_CTIME = "ctime";
    public static final String KEY_ISDRAW = "isdraw";
    public static final String KEY_INFO = "info";
    public static final String KEY_SELECTED = "selected";
    public static final String KEY_PUSH_TECH = "pushTechKey";
    public static final String KEY_VALUE = "value";
    public static final String KEY_DATA = "data";
}
