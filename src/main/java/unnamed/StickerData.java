/*
 * The border colour is copied from paint once, at construction, so later colour changes to paint
 * don't reach it. Call layout before drawing, or the box has no size.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A text sticker: its text inside a bordered box.
 */
public class StickerData extends ChartElement {
    public final String text;
    public int padding;
    public final Paint borderPaint = new Paint();

    public StickerData(String text, Paint paint) {
        super(paint);
        this.text = text;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(paint.getColor());
    }

    /**
     * Sizes the box to the text at the given size plus the padding on each side.
     */
    public void layout(int textSize, int padding, int borderWidth) {
        this.padding = padding;
        paint.setTextSize(textSize);
        borderPaint.setStrokeWidth(borderWidth);
        // Example: text 40.2 px wide with padding 4 gives 41 + 8 = 49. The height is descent minus
        // the negative ascent, plus 8.
        int width = (int) Math.ceil(paint.measureText(text)) + 2 * padding;
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        bounds.set(bounds.left, bounds.top, bounds.left + width, bounds.top + fm.descent - fm.ascent + 2 * padding);
    }

    @Override
    public void setPosition(int x, int y) {
        // Moves the box without changing its size.
        bounds.offsetTo(x, y);
    }

    @Override
    public void drawContent(Canvas canvas) {
        // The baseline sits at top + padding - ascent, so the tallest glyphs start padding below
        // the top edge.
        canvas.drawText(text, bounds.left + padding, bounds.top + padding - paint.getFontMetricsInt().ascent, paint);
    }

    @Override
    public void drawForeground(Canvas canvas) {
        canvas.drawRect(bounds, borderPaint);
    }
}
