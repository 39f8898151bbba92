/*
 * Maps a duration in milliseconds onto Android's two toast lengths.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {
    /** A toast shown for duration ms: long from 2 s on. The style is not used. */
    public static Toast makeText(Context context, CharSequence text, int duration, int style) {
        // For example, 4000 gives LENGTH_LONG and 1999 gives LENGTH_SHORT.
        return Toast.makeText(context, text, duration >= 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }
}
