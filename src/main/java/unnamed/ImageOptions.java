/*
 * Holds the size limits, pixel config and scale type for a decoded image, defaulting to 1000 by
 * 1000, ARGB_8888 and CENTER_INSIDE; the builder exposes one options object to change and hands
 * that same object back from build.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * The bounds, pixel format and scaling of a decoded image.
 */
public class ImageOptions {
    public int width = 1000;
    public int height = 1000;
    public Bitmap.Config config = Bitmap.Config.ARGB_8888;
    public ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_INSIDE;

    public static class ImageOptionsBuilder {
        public final ImageOptions options = new ImageOptions();

        /**
         * Returns the same instance on every call, so a change made after build reaches every
         * holder.
         */
        public ImageOptions build() {
            return options;
        }
    }
}
