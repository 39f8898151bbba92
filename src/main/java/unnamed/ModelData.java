/*
 * Keeps alert rows by bar type, each row a String array.
 */
package unnamed;

import android.util.SparseArray;

import java.util.List;

/**
 * Alert rows handed to the DXJL page, by bar type: code, name, time and alert text.
 */
public class ModelData {
    public final SparseArray<List<String[]>> rows = new SparseArray<>();

    /**
     * A bar type that was never put gives null, not an empty list.
     */
    public List<String[]> getRows(int barType) {
        return rows.get(barType);
    }
}
