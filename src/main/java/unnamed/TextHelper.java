/*
 * Builds a centred title-bar text view whose colour comes from the current theme.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.R;

public class TextHelper {
    /** A title bar's middle text. */
    public static TextView createTitleView(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        // setTextSize with a single argument takes scaled pixels, so 17 follows the user's font
        // scale.
        view.setTextSize(17);
        view.setTextColor(ThemeManager.getColor(context, R.color.tab_selected_text));
        return view;
    }
}
