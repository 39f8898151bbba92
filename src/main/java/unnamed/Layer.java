/*
 * The base of the photo editor's layers: a bitmap, a bounds rect and a list of elements. The list
 * order is the drawing order, and walked in reverse it is the hit-test order. clear empties the
 * list, release drops the bitmap, and destroy does both.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

/**
 * One layer of the photo editor: the elements drawn in it, in the order they were added, inside
 * its bounds.
 */
public abstract class Layer {
    /**
     * Final, but setBounds changes it in place, so anyone holding this Rect sees the new bounds.
     */
    public final Rect bounds;
    /**
     * Later entries are drawn over earlier ones.
     */
    public final List<ChartElement> elements = new ArrayList<>();
    public Bitmap bitmap;

    public Layer(Bitmap bitmap, Rect bounds) {
        this.bitmap = bitmap;
        this.bounds = bounds;
    }

    public void setBounds(int left, int top, int right, int bottom) {
        bounds.set(left, top, right, bottom);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * Draws the visible elements, the last added on top.
     */
    public void draw(Canvas canvas) {
        for (ChartElement element : elements) {
            if (element.isVisible()) {
                element.draw(canvas);
            }
        }
    }

    /**
     * Returns the topmost visible element under the point, or null.
     */
    public ChartElement hitTest(int x, int y) {
        // Walks from the end so the element drawn last, and so on top, wins where elements
        // overlap.
        for (int i = elements.size() - 1; i >= 0; i--) {
            ChartElement element = elements.get(i);
            if (element.isVisible() && element.hitTest(x, y)) {
                return element;
            }
        }
        return null;
    }

    /**
     * A layer is unused, and may be cleared, when none of its elements is visible.
     */
    public boolean isClearable() {
        // A layer with no elements also counts as clearable.
        for (ChartElement element : elements) {
            if (element.isVisible()) {
                return false;
            }
        }
        return true;
    }

    public void clear() {
        elements.clear();
    }

    public void release() {
        // Only drops the reference; the bitmap is not recycled here.
        bitmap = null;
    }

    /**
     * The elements go first, then the bitmap.
     */
    public void destroy() {
        clear();
        release();
    }
}
