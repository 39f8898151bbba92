/*
 * A candle data set holding a period and one value per point.
 */
package unnamed;

/**
 * Candle data of one period: the curve's values, one a point.
 */
public class KlineData extends CurveDataSet {
    public int period;
    /**
     * Starts empty rather than null, so code reading its length works before data arrives.
     */
    public double[] values = new double[0];

    public int getPeriod() {
        return period;
    }
}
