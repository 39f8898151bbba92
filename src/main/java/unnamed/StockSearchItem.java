package unnamed;

/**
 * One stock of a StockSearchResult, read by Gson.
 */
public class StockSearchItem {
}
