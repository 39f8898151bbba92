/*
 * Draws the bitmap as a mosaic under the layer's elements by shrinking it and stretching it back
 * over the bounds.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * The bottom layer: the photo drawn as a mosaic whose blocks are the path width wide, under its
 * elements.
 */
public class MosaicLayer extends Layer {
    public int pathWidth = 1;

    public MosaicLayer(Bitmap bitmap, Rect bounds) {
        super(bitmap, bounds);
    }

    public void setPathWidth(int pathWidth) {
        // Kept at 1 or more so the division in draw is never by zero.
        this.pathWidth = Math.max(1, pathWidth);
    }

    @Override
    public void draw(Canvas canvas) {
        if (bitmap != null && !bounds.isEmpty()) {
            // Bounds of 300 by 200 with a path width of 10 give a 30 by 20 bitmap; stretched back
            // without filtering, each pixel becomes a 10 by 10 block. The small bitmap is made
            // again on every draw.
            Bitmap small = Bitmap.createScaledBitmap(bitmap,
                    Math.max(1, bounds.width() / pathWidth), Math.max(1, bounds.height() / pathWidth), false);
            canvas.drawBitmap(small, null, bounds, null);
        }
        // Elements are drawn after the mosaic, so they sit on top of it.
        super.draw(canvas);
    }
}
