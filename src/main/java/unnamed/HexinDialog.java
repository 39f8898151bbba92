/*
 * Builds its content from dialog_two_button and fills the title, message and both button texts in
 * the constructor. Callers attach click handling themselves.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evtanix.plat.android.R;

/**
 * The app's dialog: a title, a message, and cancel_btn on the left of ok_btn; without a left text
 * only ok_btn shows.
 */
public class HexinDialog extends Dialog {
    public HexinDialog(Context context, String title, CharSequence message, String leftText, String rightText) {
        super(context);
        setContentView(R.layout.dialog_two_button);
        ((TextView) findViewById(R.id.dialog_title)).setText(title);
        ((TextView) findViewById(R.id.dialog_content)).setText(message);
        ((Button) findViewById(R.id.cancel_btn)).setText(leftText);
        // A null left text hides cancel_btn completely, leaving ok_btn alone.
        findViewById(R.id.cancel_btn).setVisibility(leftText == null ? View.GONE : View.VISIBLE);
        ((Button) findViewById(R.id.ok_btn)).setText(rightText);
    }
}
