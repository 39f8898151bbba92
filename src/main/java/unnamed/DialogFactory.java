/*
 * Two shortcuts over the HexinDialog constructor that differ only in the left text; a null left
 * text hides cancel_btn.
 */
package unnamed;

import android.content.Context;

public class DialogFactory {
    /** A dialog whose cancel_btn shows leftText and ok_btn rightText. */
    public static HexinDialog createTwoButtonDialog(Context context, String title, CharSequence message,
                                                    String leftText, String rightText) {
        return new HexinDialog(context, title, message, leftText, rightText);
    }

    /** A dialog with one button, ok_btn. */
    public static HexinDialog createMessageDialog(Context context, String title, CharSequence message, String okText) {
        // Passing null as leftText is what makes HexinDialog hide cancel_btn, leaving only ok_btn.
        return new HexinDialog(context, title, message, null, okText);
    }
}
