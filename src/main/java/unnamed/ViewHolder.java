/*
 * Caches a row's child views by id and rides on the row view's tag. A recycled convertView
 * therefore brings its holder back through of().
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;

/**
 * A list row's view and the child views found in it.
 */
public class ViewHolder {
    public final View itemView;
    public final SparseArray<View> views = new SparseArray<>();

    public ViewHolder(View itemView) {
        this.itemView = itemView;
        // Storing itself in the tag is what lets of() find this holder on reuse. Any other tag
        // already on the view is replaced.
        itemView.setTag(this);
    }

    /** The holder kept on convertView, or a new one for a row inflated now. */
    public static ViewHolder of(View convertView) {
        Object tag = convertView.getTag();
        return tag instanceof ViewHolder ? (ViewHolder) tag : new ViewHolder(convertView);
    }

    public View getItemView() {
        return itemView;
    }

    public View getConvertView() {
        return itemView;
    }

    public View getView(int id) {
        // A missing id caches null as well. SparseArray.get returns null both for that and for an
        // absent key, so the lookup repeats on every call for such an id.
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }
}
