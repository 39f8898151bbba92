/*
 * Receiver callbacks: a DataResult, the set of marks, and the market, period and id map.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/**
 * Gets the data of its request struct.
 */
public interface DataReceiver {
    void onData(DataResult data);

    void onExtraData(Set<Integer> extras);

    void updateIndexParams(HashMap<Integer, HashMap<Integer, ArrayList<Integer>>> dataMap);
}
