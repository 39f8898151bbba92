/*
 * Pairs a Dialog with a queue name and priority through chained setters. When the dialog closes,
 * the installed listener's answer is stored in dismissTag for the queue to read.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;

import com.evtanix.plat.android.hxdialog.base.DismissTag;

/**
 * A dialog with its name and priority in the dialog queue; on dismiss the listener tells what the
 * queue does next.
 */
public class DialogWrapper {
    public final Dialog dialog;
    public String name;
    public int priority;
    /**
     * Stays null until the dialog is dismissed with a listener set. After that it holds whatever
     * that listener returned.
     */
    public DismissTag dismissTag;

    public DialogWrapper(Dialog dialog) {
        this.dialog = dialog;
    }

    public DialogWrapper setName(String name) {
        this.name = name;
        return this;
    }

    public DialogWrapper setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    /**
     * The dialog keeps one dismiss listener, so this replaces any earlier one. Set it before
     * show() so the first close is caught.
     */
    public DialogWrapper setDismissListener(final DialogButtonListener listener) {
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface inner) {
                dismissTag = listener.onDismiss(DialogWrapper.this, dialog);
            }
        });
        return this;
    }

    public void show() {
        dialog.show();
    }
}
