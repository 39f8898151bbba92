/*
 * One callback with the whole map; DataManager passes its live map, not a copy.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Told when the index params (market -> period -> requested ids) change.
 */
public interface ConfigDataListener {
    void updateIndexParams(HashMap<Integer, HashMap<Integer, ArrayList<Integer>>> dataMap);
}
