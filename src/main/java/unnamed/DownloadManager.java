/*
 * Bridges the upgrade download to the UI. download() sends siteInfo's url to HttpRequestManager
 * with this class as the callback. Each callback then takes one of two paths. If a listener is
 * set, it goes to the listener, which is the notification. If not, it goes to the main-thread
 * handler, where handleMessage opens the install prompt or shows a failure toast. Both paths read
 * fileSize, which is recorded at start, and the file path from siteInfo. Call release to detach
 * the listener.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.core.content.FileProvider;

import com.evtanix.android.component.UpdateInstall;
import com.evtanix.android.component.UpdateInstallForce;
import com.evtanix.android.service.update.EQSiteInfoBean;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import java.io.File;

/**
 * Downloads the upgrade package through the HTTP stack, drives the listener (the download
 * notification) and, for a valid package, opens the install prompt.
 */
public class DownloadManager implements UploadListener {

    /** Progress, success and end of a download, with the notification's events. */
    public interface DownloadListener extends NotifyListener, ServiceListener {
        void onDownloadSuccess(EQSiteInfoBean site);

        void onDownloadProgress(String key, long total, long curSize);
    }

    public final Context context;
    public final EQSiteInfoBean siteInfo;
    public final String updateId;
    /**
     * Bound to the main looper, so handleMessage runs on the UI thread whichever thread posts to
     * it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper(), this::handleMessage);
    public DownloadListener listener;
    public UploadTask task;
    /**
     * Set only on the no-listener finish path and cleared by each new download(), so it marks a
     * completed background download.
     */
    public boolean downloadFinished;
    /**
     * The total size given by onDownloadStart. It is the denominator for every later progress and
     * finish report.
     */
    public long fileSize;
    /** A forced upgrade ends in the forced install prompt. */
    public boolean force;

    public DownloadManager(Context context, EQSiteInfoBean siteInfo, String updateId) {
        this.context = context;
        this.siteInfo = siteInfo;
        this.updateId = updateId;
    }

    public String getUpdateId() {
        return updateId;
    }

    public void setDownloadListener(DownloadListener listener) {
        this.listener = listener;
    }

    public void setDownloadFinished(boolean finished) {
        downloadFinished = finished;
    }

    /** With a progress notification. */
    public void startForegroundDownload() {
        // The notification is given this manager's handler and site before the transfer starts.
        new DownloadNotification(handler, context, siteInfo).showNotification();
        download();
    }

    /** Without a notification. */
    public void startBackgroundDownload() {
        download();
    }

    public void download() {
        // Reset first, so a restarted download does not look finished.
        downloadFinished = false;
        task = new UploadTask(siteInfo.url);
        // The target is always siteInfo.filePath/fileName. This is the same file that install()
        // opens and that onDownloadProgress measures.
        task.optionsBuilder.options.filePath = siteInfo.filePath;
        task.optionsBuilder.options.fileName = siteInfo.fileName;
        task.optionsBuilder.options.isOverwrite = true;
        // This manager receives all of the download's callbacks.
        HttpRequestManager.executeUpload(task, this);
    }

    /** Asks the system to install the downloaded package. */
    public void install() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The authority is the package name plus ".fileprovider". For example, package
        // com.example.app gives com.example.app.fileprovider, which must match the FileProvider
        // declared in the manifest or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider",
                new File(siteInfo.filePath, siteInfo.fileName));
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK is needed because context may not be an Activity. The read grant lets the
        // installer open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    /**
     * After release, later callbacks take their no-listener branches, and a running transfer still
     * reports to this object.
     */
    public void release() {
        listener = null;
        task = null;
    }

    /** A valid package opens the (forced) install prompt; a failed download shows its error. */
    public boolean handleMessage(Message message) {
        if (message.what == DownloadNotification.STATE_SUCCESS) {
            // The force flag set by DownloadManagerHolder chooses between the forced and the plain
            // install prompt. Both are requested with frame 0.
            MiddlewareProxy.executorAction(new ActionRequest(0, force ? UpdateInstallForce.DIALOGID : UpdateInstall.DIALOGID));
        } else if (message.what == DownloadNotification.STATE_NONE) {
            // STATE_NONE comes from onDownloadError's no-listener branch and produces a 2000 ms
            // failure toast.
            ToastHelper.makeText(context, context.getString(R.string.download_failed), 2000, 0).show();
        }
        // Returns true so the Handler treats every message as consumed.
        return true;
    }

    @Override
    public void onDownloadStart(int what, boolean isResume, long rangeSize, ResponseHeaders headers, long fileSize) {
        this.fileSize = fileSize;
    }

    @Override
    public void onDownloadProgress(int what, int progress, long speed) {
        if (listener != null) {
            // The bytes written so far: a size rebuilt from the whole percent would round down.
            long curSize = new File(siteInfo.filePath, siteInfo.fileName).length();
            listener.onDownloadProgress(siteInfo.url, fileSize, curSize);
            listener.onNotifyProgress(siteInfo.url, false, curSize, fileSize);
        }
    }

    @Override
    public void onDownloadError(int what, Exception ex) {
        AppLogger.error(ex);
        // With a listener, the notification shows the error. Without one, a STATE_NONE message
        // carrying STATE_ERROR as arg1 reaches the toast on the main thread.
        if (listener != null) {
            listener.onNotifyDownLoadError(DownloadNotification.STATE_ERROR, siteInfo);
        } else {
            handler.obtainMessage(DownloadNotification.STATE_NONE, DownloadNotification.STATE_ERROR, 0).sendToTarget();
        }
    }

    @Override
    public void onDownloadFinish(int what, String filePath) {
        if (listener != null) {
            // The order matters: the notification first shows the full size, then success, then
            // the notification finishes, then the file is reported.
            listener.onNotifyProgress(siteInfo.url, true, fileSize, fileSize);
            listener.onDownloadSuccess(siteInfo);
            listener.onNotifyfinish(siteInfo);
            listener.onDownloadfinish(siteInfo.filePath, siteInfo.fileName);
        } else {
            // In the background path, the install prompt appears only when the package at filePath
            // passes isApkValid. An invalid package ends silently.
            downloadFinished = true;
            if (new DownloadNotification(handler, context, siteInfo).isApkValid(filePath)) {
                handler.sendEmptyMessage(DownloadNotification.STATE_SUCCESS);
            }
        }
    }

    @Override
    public void onDownloadCancel(int what) {
        if (listener != null) {
            // Without a listener, a cancel has no effect here.
            listener.onNotifyStoped(true);
        }
    }
}
