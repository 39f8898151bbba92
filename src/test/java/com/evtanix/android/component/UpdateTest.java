package com.evtanix.android.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.evtanix.android.service.update.EQSiteInfoBean;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;
import unnamed.DownloadManager;
import unnamed.DownloadManagerHolder;
import unnamed.DownloadNotification;
import unnamed.PageStackManager;
import unnamed.TestApp;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    Hexin hexin;
    PageStackManager ui;

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    @Before
    public void setUp() throws Exception {
        // Stops any server left running by an earlier test before TestApp.start runs.
        StandInServer.stop();
        TestApp.start();
        // Reports external storage as mounted, so the prompt's OK goes ahead. The storage test
        // overrides this to removed.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        hexin = Robolectric.buildActivity(Hexin.class).setup().get();
        // The UI manager is cast to PageStackManager so the tests can read its dialogs map by id.
        ui = (PageStackManager) MiddlewareProxy.getUiManager();
        // Every test starts from the update prompt, so setUp waits until a dialog is registered
        // under UPDATE_DIALOG_ID.
        TestApp.await(() -> ui.dialogs.get(DownloadManagerHolder.UPDATE_DIALOG_ID) != null);
    }

    /**
     * Reads the map entry on every call, so after a new update check it returns the replacement
     * dialog rather than the first one.
     */
    Dialog prompt() {
        return ui.dialogs.get(DownloadManagerHolder.UPDATE_DIALOG_ID);
    }

    /**
     * Walks the non-forced path from prompt through download to install, then repeats it with the
     * server's force flag on.
     */
    @Test
    public void okDownloadsThenTheInstallPromptOrWhenForcedTheForcedOneInstalls() throws Exception {
        // The prompt's content view shows the update description that the server returns.
        assertEquals("新版本2.0：修复已知问题，提升交易速度。",
                ((TextView) prompt().findViewById(R.id.content)).getText().toString());
        Dialog friendly = prompt();
        // OK on the non-forced prompt closes it and starts the download, which shows exactly one
        // notification while it runs.
        friendly.findViewById(R.id.btn_ok).performClick();
        assertFalse(friendly.isShowing());
        NotificationManager notifications = (NotificationManager) hexin.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).size());
        // When the download finishes, the progress notification goes away and the install dialog
        // registers. By then the server has logged an open with forceupdate=0.
        TestApp.await(() -> ui.dialogs.get(UpdateInstall.DIALOGID) != null);
        assertEquals(0, shadowOf(notifications).size());
        assertTrue(StandInServer.instance.logs.contains("1005 UPDATE_OPEN:updateid=20261216,forceupdate=0"));
        // The do log line can arrive after the dialog, so the test waits for it rather than
        // asserting it straight away.
        TestApp.await(() -> StandInServer.instance.logs.contains("1005 UPDATE_DO:updateid=20261216"));

        Dialog install = ui.dialogs.get(UpdateInstall.DIALOGID);
        // The install button closes its dialog and starts an apk-install intent. The intent's data
        // URI comes from the app's file provider, and hexin.apk exists in the external files dir.
        install.findViewById(R.id.btn_update).performClick();
        assertFalse(install.isShowing());
        Intent intent = shadowOf(hexin.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", intent.getType());
        assertEquals("com.evtanix.plat.android.fileprovider", intent.getData().getAuthority());
        assertTrue(new File(hexin.getExternalFilesDir(null), "hexin.apk").isFile());

        // Turning the server's force flag on and checking again produces a new prompt. Its OK
        // leads to the forced install dialog, and no plain install dialog is registered.
        StandInServer.instance.state.getAsJsonObject("update").addProperty("force", true);
        DownloadManagerHolder.getInstance().checkUpdate(hexin);
        TestApp.await(() -> prompt() != friendly);
        prompt().findViewById(R.id.btn_ok).performClick();
        TestApp.await(() -> ui.dialogs.get(UpdateInstallForce.DIALOGID) != null);
        assertNull(ui.dialogs.get(UpdateInstall.DIALOGID));
        Dialog force = ui.dialogs.get(UpdateInstallForce.DIALOGID);
        force.findViewById(R.id.btn_update).performClick();
        assertFalse(force.isShowing());
        // The forced install's button also closes its dialog and starts an activity.
        assertNotNull(shadowOf(hexin.getApplication()).getNextStartedActivity());
    }

    /**
     * Cancel hides the prompt but leaves it registered, so prompt() still returns it.
     */
    @Test
    public void cancelClosesThePrompt() {
        prompt().findViewById(R.id.btn_cancel).performClick();
        assertFalse(prompt().isShowing());
    }

    @Test
    public void webUpgradeOpensTheUrlAndNoStorageShowsTheNotice() {
        // With storage removed, OK shows the needSdcard alert and leaves the prompt showing.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        prompt().findViewById(R.id.btn_ok).performClick();
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(hexin.getString(R.string.needSdcard), shadowOf(notice).getMessage().toString());
        assertTrue(prompt().isShowing());

        // Setting the is_qs_web_upgrade function value makes OK start an activity for the server's
        // /upgrade URL.
        MiddlewareProxy.getFunctionManager().values.setProperty("is_qs_web_upgrade", "10000");
        prompt().findViewById(R.id.btn_ok).performClick();
        Intent web = shadowOf(hexin).getNextStartedActivity();
        assertEquals(StandInServer.instance.baseUrl + "/upgrade", web.getDataString());
    }

    @Test
    public void failedDownloadShowsTheError() throws Exception {
        // Pointing the server's package at a missing file makes the download fail, which shows the
        // download_failed toast.
        StandInServer.instance.state.getAsJsonObject("update").addProperty("package", "missing.apk");
        prompt().findViewById(R.id.btn_ok).performClick();
        TestApp.await(() -> hexin.getString(R.string.download_failed).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void progressGrowsByWholePercentsAndOnlyPackagesAreValid() throws Exception {
        // Drives DownloadNotification directly with an empty site bean and a main-looper handler.
        EQSiteInfoBean site = new EQSiteInfoBean();
        DownloadNotification notification = new DownloadNotification(new Handler(Looper.getMainLooper()), hexin, site);
        notification.showNotification();
        // 512 of 2048 bytes is exactly 25%.
        notification.onNotifyProgress("k", false, 512, 2048);
        assertEquals(25, notification.lastProgress);
        // 530 of 2048 is about 25.9%, which drops to 25, so lastProgress is unchanged.
        notification.onNotifyProgress("k", false, 530, 2048);
        assertEquals(25, notification.lastProgress);
        File part = new File(hexin.getExternalFilesDir(null), "part.apk");
        // Writes a 540-byte file and points the site bean's path and name at it before building
        // the DownloadManager.
        Files.write(part.toPath(), new byte[540]);
        site.filePath = part.getParent();
        site.fileName = part.getName();
        DownloadManager manager = new DownloadManager(hexin, site, "1");
        manager.setDownloadListener(notification);
        // After the manager starts with a total of 2048, its progress call with 26 reaches the
        // notification as 26. That value appears both in lastProgress and in the posted
        // notification's EXTRA_PROGRESS.
        manager.onDownloadStart(0, false, 0, null, 2048);
        manager.onDownloadProgress(0, 26, 0);
        assertEquals(26, notification.lastProgress);
        Notification shown = shadowOf((NotificationManager) hexin.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(notification.notificationId);
        assertNotNull(shown);
        assertEquals(26, shown.extras.getInt(Notification.EXTRA_PROGRESS));

        // A file holding plain text fails isApkValid despite its .apk name. The build's
        // resources.ap_ package passes.
        File text = File.createTempFile("not", ".apk");
        Files.write(text.toPath(), "text".getBytes());
        assertFalse(notification.isApkValid(text.getPath()));
        assertTrue(notification.isApkValid("target/resources.ap_"));
    }
}
