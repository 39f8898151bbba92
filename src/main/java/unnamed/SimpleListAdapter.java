/*
 * Subclasses supply only bindView; the adapter owns the item list, reuses rows and uses each row's
 * position as its item id.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of items, each shown in a row inflated from layoutId and filled by bindView.
 */
public abstract class SimpleListAdapter<T> extends BaseAdapter {
    public final Context context;
    public final int layoutId;
    public final List<T> data = new ArrayList<>();

    public SimpleListAdapter(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
    }

    public abstract void bindView(ViewHolder viewHolder, T item, int position);

    public void setData(List<T> items) {
        // The items are copied, so later changes to the caller's list don't reach the adapter.
        // Null leaves the list empty, and the view is always told to refresh.
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row still shows an older item's values, so bindView must set every field it
        // uses. Inflating with attach false gives the row the parent's layout params without
        // adding it to the parent.
        View row = convertView != null ? convertView : LayoutInflater.from(context).inflate(layoutId, parent, false);
        bindView(ViewHolder.of(row), getItem(position), position);
        return row;
    }
}
