/*
 * Plain public fields, all unset until assigned, with no constructor or methods.
 */
package unnamed;

/**
 * A stock in a news section, with its signed price change and that change's colour.
 */
public class StockItem {
    public String marketId;
    public String stockCode;
    public String stockName;
    public String priceChange;
    public int priceChangeColor;
}
