/*
 * Turns a table reply into list rows by position. setRowCount builds one ItemData per row index
 * and hands the list to setData. bindView passes each row and its position on to the subclass's
 * bindItem.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a table reply, each bound by bindItem from its position.
 */
public abstract class TableListAdapter extends SimpleListAdapter<TableListAdapter.ItemData> {

    /** How a load ended. */
    public enum LoadState {
        LOADED
    }

    /** One row of the table. */
    public static class ItemData {
        public final int row;

        public ItemData(int row) {
            this.row = row;
        }
    }

    public TableListAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    public abstract void bindItem(ViewHolder viewHolder, ItemData type, int position);

    @Override
    public void bindView(ViewHolder viewHolder, ItemData item, int position) {
        bindItem(viewHolder, item, position);
    }

    /**
     * Replaces the data with rows numbered 0 to count-1. For example, 3 gives rows 0, 1 and 2, and
     * zero or a negative count gives an empty list.
     */
    public void setRowCount(int count) {
        List<ItemData> rows = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            rows.add(new ItemData(i));
        }
        setData(rows);
    }
}
