/*
 * Creates a plain ImageView that shows a drawable resource, for use in a title bar.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

public class TitleBarViewFactory {
    /** An icon for the title bar. */
    public static ImageView createImageView(Context context, int drawableRes) {
        ImageView view = new ImageView(context);
        view.setImageResource(drawableRes);
        return view;
    }
}
