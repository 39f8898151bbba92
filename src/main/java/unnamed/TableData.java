package unnamed;

import com.evtanix.middleware.data.mobile.StuffTableStruct;

/**
 * A table reply read by row and column id.
 */
public class TableData {
    public final StuffTableStruct table;

    public TableData(StuffTableStruct table) {
        this.table = table;
    }

    /** The cell of column id in row, or null when the column is missing. */
    public String getValue(int row, int id) {
        String[] column = table.getData(id);
        return column != null && row < column.length ? column[row] : null;
    }
}
