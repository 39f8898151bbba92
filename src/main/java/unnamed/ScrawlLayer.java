/*
 * Hands its bitmap and bounds to Layer; pathWidth stays 0 until setPathWidth is called.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Rect;

/**
 * The free-hand drawing layer; its strokes are the path width wide.
 */
public class ScrawlLayer extends Layer {
    public int pathWidth;

    public ScrawlLayer(Bitmap bitmap, Rect bounds) {
        super(bitmap, bounds);
    }

    public void setPathWidth(int pathWidth) {
        this.pathWidth = pathWidth;
    }
}
