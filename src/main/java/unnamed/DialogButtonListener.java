/*
 * The single callback runs from DialogWrapper's dismiss listener, and its returned tag is stored
 * on the wrapper as dismissTag.
 */
package unnamed;

import android.app.Dialog;

import com.evtanix.plat.android.hxdialog.base.DismissTag;

/**
 * Told when a wrapped dialog closes; answers what the dialog queue does next.
 */
public interface DialogButtonListener {
    DismissTag onDismiss(DialogWrapper dialog, Dialog dialogInner);
}
