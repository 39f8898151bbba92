/*
 * Adds a fixed stock type byte and market to the frameId and id kept by ActionRequest; async is
 * false until setAsync sets it.
 */
package unnamed;

/**
 * Opens a stock's page for a market; async requests let the page load its data in the background.
 */
public class StockRequest extends ActionRequest {
    public final byte stockType;
    public final String market;
    public boolean async;

    public StockRequest(int frameId, int id, byte stockType, String market) {
        super(frameId, id);
        this.stockType = stockType;
        this.market = market;
    }

    public void setAsync(boolean async) {
        this.async = async;
    }
}
