/*
 * Wraps one Dialog so that a component implementing DialogListener can receive it through
 * setDialogReference and later close it with dismiss, which forwards straight to the wrapped
 * dialog.
 */
package unnamed;

import android.app.Dialog;

/**
 * The dialog that shows a component, handed to the component so it can close it.
 */
public class DialogReference {
    /** A component shown in a dialog. */
    public interface DialogListener {
        void setDialogReference(DialogReference dialogReference);
    }

    public final Dialog dialog;

    public DialogReference(Dialog dialog) {
        this.dialog = dialog;
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
