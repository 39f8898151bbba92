/*
 * Fixes InstallExecutorAction's dialog id to the forced install prompt, the one DownloadManager
 * opens when force is set.
 */
package unnamed;

import com.evtanix.android.component.UpdateInstallForce;

/**
 * Closes the forced install prompt (dialog UpdateInstallForce.DIALOGID).
 */
public class ForceInstallExecutorAction extends InstallExecutorAction {
    public ForceInstallExecutorAction(int frameId) {
        super(frameId, UpdateInstallForce.DIALOGID);
    }
}
