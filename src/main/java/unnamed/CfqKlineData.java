/*
 * Wraps one KlineData behind a getter; the field is public and stays null until assigned.
 */
package unnamed;

/**
 * Candle data with its price adjustment (chu quan) applied.
 */
public class CfqKlineData {
    public KlineData klineData;

    public KlineData getKlineData() {
        return klineData;
    }
}
