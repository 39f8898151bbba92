package unnamed;

/**
 * Run-time state shared by the pages.
 */
public class RuntimeDataManager {
    public final TradeState tradeState = new TradeState();

    public TradeState getTradeState() {
        return tradeState;
    }
}
