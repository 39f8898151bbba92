/*
 * Three getters; the map nests market, period and ids in the same way as the index params.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * What a curve controller tells its views about itself.
 */
public interface ControlProvider {
    String getUserLicense();

    boolean isMultiable();

    HashMap<Integer, HashMap<Integer, ArrayList<Integer>>> getCurveDataMap();
}
