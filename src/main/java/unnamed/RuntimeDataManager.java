/*
 * Each manager holds one trade state and one cache. The getters return these same objects, so
 * callers change them in place.
 */
package unnamed;

import java.util.HashMap;

/**
 * Run-time state shared by the pages.
 */
public class RuntimeDataManager {
    /** clear's command for the real-time curve data. */
    public static final int CMD_REALDATA = 1;

    public final TradeState tradeState = new TradeState();
    public final Cache cache = new Cache();

    /** Run-time values of the quote pages: the price adjustment (quan) state and real-time data. */
    public static class Cache {
        public int state;
        public final HashMap<String, Object> realData = new java.util.HashMap<>();

        public void setState(int state) {
            this.state = state;
        }
    }

    public Cache getCache() {
        return cache;
    }

    /** Drops what cmd names: CMD_REALDATA the real-time data, any other command all of it. */
    public void clear(int cmd) {
        // Real-time data is dropped for every command; clear(1) keeps state, while clear(2) also
        // sets it to 0.
        cache.realData.clear();
        if (cmd != CMD_REALDATA) {
            cache.state = 0;
        }
    }

    public TradeState getTradeState() {
        return tradeState;
    }
}
