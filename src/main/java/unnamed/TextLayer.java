/*
 * Places text stickers in a layer. Each new sticker is laid out with the static sizes. Every
 * TextLayer shares those sizes, so changing one affects later stickers in all layers.
 */
package unnamed;

import android.graphics.Rect;

/**
 * The layer of text stickers. The sizes are shared by every text layer.
 */
public class TextLayer extends Layer {
    public static int textSize;
    public static int minTextSize;
    public static int maxTextSize;
    public static int textPadding;
    public static int textBorderWidth;

    public TextLayer(Rect bounds) {
        super(null, bounds);
    }

    /**
     * Sizes the sticker with the shared text size kept between the min and max sizes, centres it
     * in the layer's bounds and shows it on top of the other stickers.
     */
    public void addSticker(StickerData sticker) {
        // For example, textSize 40 with min 12 and max 32 lays out at 32. If min exceeds max, min
        // wins.
        sticker.layout(Math.max(minTextSize, Math.min(maxTextSize, textSize)), textPadding, textBorderWidth);
        // Centring uses the bounds as they stand after layout, and the halves use integer
        // division. For example, a 101-wide sticker starts 50 left of the centre.
        sticker.setPosition(bounds.centerX() - sticker.bounds.width() / 2,
                bounds.centerY() - sticker.bounds.height() / 2);
        sticker.setVisible(true);
        elements.add(sticker);
    }
}
