/*
 * Receives intraday data through DataReceiver callbacks. Each new data set replaces the old one
 * and resets params to its full range. Extra ids and index parameters are only stored, for getters
 * and other code to read.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/**
 * The intraday (fenshi) curve: keeps the data set it was given and its range.
 */
public class FenshiCurve implements DataReceiver {
    /**
     * Starts as an empty KlineData, so getDataSet gives a value even before the first onData.
     */
    public KlineData dataSet = new KlineData();
    public final CurveParams params = new CurveParams();
    public Set<Integer> extras;
    public HashMap<Integer, HashMap<Integer, ArrayList<Integer>>> indexParams;

    public CurveDataSet getDataSet() {
        return dataSet;
    }

    public CurveParams getParams() {
        return params;
    }

    @Override
    public void onData(DataResult data) {
        dataSet = data.getDataSet();
        // The range resets to the whole set on each delivery; for example, a dispatch length of
        // 240 gives 0 to 240.
        params.start = 0;
        params.end = dataSet.getDispatchLength();
    }

    @Override
    public void onExtraData(Set<Integer> extras) {
        this.extras = extras;
    }

    @Override
    public void updateIndexParams(HashMap<Integer, HashMap<Integer, ArrayList<Integer>>> dataMap) {
        indexParams = dataMap;
    }
}
