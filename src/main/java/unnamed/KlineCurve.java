/*
 * A FenshiCurve for candles that keeps a shown candle count and recomputes its range end from the
 * data set.
 */
package unnamed;

/**
 * The candle (K-line) curve: a fenshi curve over candles, showing klineCount of them.
 */
public class KlineCurve extends FenshiCurve {
    public int klineCount = 60;

    public int getKlineCount() {
        return klineCount;
    }

    /** Shows the candles again after their data set changed. */
    public void refreshCurve() {
        // The end is the start plus one step per dispatched point: a start of 0 with 60 points and
        // a step of 2 gives an end of 120.
        params.end = params.start + dataSet.getDispatchLength() * params.step;
    }
}
