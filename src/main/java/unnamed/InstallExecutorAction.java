/*
 * A UiAction that PageStackManager answers by closing the dialog with its id instead of showing a
 * page.
 */
package unnamed;

import com.evtanix.android.component.UpdateInstall;

/**
 * Closes the install prompt (dialog UpdateInstall.DIALOGID).
 */
public class InstallExecutorAction extends UiAction {
    public InstallExecutorAction(int frameId) {
        // Uses the install dialog's id, so the action closes that dialog.
        this(frameId, UpdateInstall.DIALOGID);
    }

    protected InstallExecutorAction(int frameId, int dialogId) {
        super(frameId, dialogId);
    }
}
