package unnamed;

/**
 * Candle data of one period.
 */
public class KlineData extends CurveDataSet {
    public int period;

    public int getPeriod() {
        return period;
    }
}
