/*
 * Decodes a response body into a bitmap in two passes: the first reads only the bounds to pick a
 * power-of-two sample size, and the second decodes at that size before scaling to the max bounds.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.yolanda.nohttp.RequestMethod;

/**
 * A request whose answer is an image, decoded to fit the max bounds: stretched to them for
 * FIT_XY, else scaled down keeping its shape.
 */
public class BitmapRequest extends BasicRequest<Bitmap> {
    public final int maxWidth;
    public final int maxHeight;
    public final Bitmap.Config config;
    public final ImageView.ScaleType scaleType;

    public BitmapRequest(String url, RequestMethod method, int maxWidth, int maxHeight, Bitmap.Config config,
               ImageView.ScaleType scaleType) {
        super(url, method);
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.config = config;
        this.scaleType = scaleType;
    }

    @Override
    public Bitmap parse(ResponseHeaders headers, byte[] data) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        int sample = 1;
        // Doubles the sample while halving once more would still reach a max bound. For example,
        // 4000x3000 with max 1000x1000 goes to 2, then 4, and stops because 4000/8 is below 1000,
        // so decoding yields 1000x750.
        while (options.outWidth / (sample * 2) >= maxWidth || options.outHeight / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        // A fresh Options clears inJustDecodeBounds, which would otherwise make this decode return
        // no bitmap.
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        options.inPreferredConfig = config;
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        if (bitmap == null) {
            throw new IllegalArgumentException("not an image");
        }
        if (scaleType == ImageView.ScaleType.FIT_XY) {
            return Bitmap.createScaledBitmap(bitmap, maxWidth, maxHeight, true);
        }
        // Never enlarges: for the 1000x750 example the scale is 1, so the bitmap is returned
        // unscaled.
        float scale = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight()));
        return scale == 1f ? bitmap : Bitmap.createScaledBitmap(bitmap,
                Math.max(1, Math.round(bitmap.getWidth() * scale)), Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }
}
