/*
 * A news parse result holding keyed single values, named columns and the table's counts.
 */
package unnamed;

import java.util.Hashtable;

/**
 * A parsed news table: single values by key, columns of row values by name, and their counts.
 */
public class NewsData extends NewsResult {
    public Hashtable<String, String> dataIds;
    /**
     * Each array holds one column's values, one per row.
     */
    public Hashtable<String, String[]> dataItems;
    public int rowCount;
    public int columnCount;
}
