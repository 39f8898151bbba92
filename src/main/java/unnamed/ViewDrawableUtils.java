/*
 * Sets a drawable background and uses width as the view's minimum width, so the view can still
 * grow wider.
 */
package unnamed;

import android.view.View;

/**
 * Gives a view a background and the width it is drawn at.
 */
public class ViewDrawableUtils {
    public static void applyBackground(View view, int drawableRes, int width) {
        view.setBackgroundResource(drawableRes);
        view.setMinimumWidth(width);
    }
}
