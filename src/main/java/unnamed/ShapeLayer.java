/*
 * Passes Layer a null bitmap, so only its bounds are given.
 */
package unnamed;

import android.graphics.Rect;

/**
 * The top layer, for shapes.
 */
public class ShapeLayer extends Layer {
    public ShapeLayer(Rect bounds) {
        super(null, bounds);
    }
}
