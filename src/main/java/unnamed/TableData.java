/*
 * Wraps one table reply; a cell is found by column id, then by row, and getItem adds a colour
 * taken from the value's sign.
 */
package unnamed;

import android.content.Context;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;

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
        // Null for a missing column or a row past the column's end; a negative row throws
        // ArrayIndexOutOfBoundsException.
        return column != null && row < column.length ? column[row] : null;
    }

    public int getDataCount() {
        return table.getRow();
    }

    /** The first row's cell of column id, coloured by its sign. */
    public Item getItem(int id) {
        return new Item(getValue(0, id));
    }

    /** A cell: its text, red when it rises, green when it falls. */
    public static class Item {
        public final String value;

        public Item(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        public int getColor() {
            Context context = HexinApplication.getAppContext();
            // Only the first character counts: "-0.5" is green, "+0.5" is red, and "0.5", an empty
            // value or null gets the dark text colour.
            if (value != null && value.startsWith("-")) {
                return ThemeManager.getColor(context, R.color.new_green);
            }
            if (value != null && value.startsWith("+")) {
                return ThemeManager.getColor(context, R.color.new_red);
            }
            return ThemeManager.getColor(context, R.color.text_dark_color);
        }
    }
}
