/*
 * The constructor leaves stockName null; every field is public and may be changed later.
 */
package unnamed;

/**
 * A stock: its type, code, market and name.
 */
public class StockInfo {
    public int type;
    public String stockCode;
    public String market;
    public String stockName;

    public StockInfo(int type, String stockCode, String market) {
        this.type = type;
        this.stockCode = stockCode;
        this.market = market;
    }
}
