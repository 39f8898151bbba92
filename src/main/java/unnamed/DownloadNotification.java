/*
 * Shows a progress notification for an update download and reports the outcome to the caller
 * through its Handler. showNotification must run first: it creates the builder and notification
 * manager that the progress, success and finish callbacks reuse, and it then registers this object
 * as the download listener. Progress updates are throttled to whole-percent steps. On finish, a
 * file that parses as an APK is reported with STATE_SUCCESS, carrying its name and folder; on
 * error, STATE_NONE is sent with the error code in arg1. In both cases the notification is
 * cancelled.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.core.app.NotificationCompat;

import com.evtanix.android.service.update.EQSiteInfoBean;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.R;

import java.io.File;

/**
 * 显示更新通知，更新进度，并发送个消息给消息机制
 */
public class DownloadNotification implements NotifyListener, DownloadManager.DownloadListener, ServiceListener {
    public static final int MAX_PROGRESS = 100;
    public static final int STATE_SUCCESS = 0;
    public static final int STATE_NONE = -1;
    public static final int STATE_ERROR = 1;
    public static final String KEY_PATH = "path";
    public static final String KEY_ID = "id";
    public Handler handler;
    public Context context;
    public EQSiteInfoBean siteInfo;
    /**
     * Starts below zero so the first progress report, even 0%, passes the throttle in
     * onNotifyProgress; reset to -1 after a successful download.
     */
    public int lastProgress = -1;
    /**
     * Instance field, so each new object starts at 1000 and the constructor raises it to 1001.
     */
    public int notificationId = 1000;
    /**
     * Copy of notificationId taken in showNotification and used only for the first notify call
     * there.
     */
    public int savedNotificationId;
    public NotificationCompat.Builder builder = null;
    public NotificationManager notificationManager = null;

    public DownloadNotification(Handler handler, Context context, EQSiteInfoBean siteInfo) {
        this.handler = handler;
        this.context = context;
        this.siteInfo = siteInfo;
        notificationId++;
    }

    /**
     * Only has an effect when DownloadManagerHolder already holds a manager; otherwise no
     * callbacks reach this object.
     */
    private void registerListener() {
        DownloadManager downloadManager = DownloadManagerHolder.getInstance().getDownloadManager();
        if (downloadManager != null) {
            downloadManager.setDownloadListener(this);
        }
    }

    @Override
    public void onNotifyStoped(boolean shouldStop) {
    }

    @Override
    public void onNotifyDownLoadError(int errorCode, EQSiteInfoBean site) {
        //错误状态通知更新异常
        Message message = handler.obtainMessage();
        // The caller tells an error apart from success by what being STATE_NONE rather than
        // STATE_SUCCESS; arg1 carries the raw error code.
        message.what = STATE_NONE;
        message.arg1 = errorCode;
        notificationManager.cancel(notificationId);
        handler.sendMessage(message);
    }

    @Override
    public void onDownloadSuccess(EQSiteInfoBean site) {
        //完成通知更新完成
        if (notificationManager != null && builder != null) {
            // Posts the builder's current state once more; nothing is changed on it first.
            notificationManager.notify(notificationId, builder.build());
        }
        lastProgress = -1;
        DownloadManager downloadManager = DownloadManagerHolder.getInstance().getDownloadManager();
        if (downloadManager != null) {
            // Marks the download as done on the shared manager, as onNotifyProgress also does when
            // finish is true.
            downloadManager.setDownloadFinished(true);
        }
    }

    @Override
    public void onDownloadProgress(String key, long total, long curSize) {

    }

    @Override
    public void onNotifyProgress(String key, boolean finish, long curSize, long total) {
        // Percent as an int, truncated. For example, curSize 512 of total 2048 gives 512 * 1.0 /
        // 2048 * 100 = 25.
        int progress = (int) (curSize * 1.0 / total * 100);
        // Redraws only when the percent has risen by at least one point, or on the final report,
        // so repeated byte counts within the same percent do not post a new notification each
        // time.
        if (progress >= lastProgress + 1 || finish) {
            builder.setProgress(MAX_PROGRESS, progress, false);
            notificationManager.notify(notificationId, builder.build());
            lastProgress = progress;
        }
        if (finish) {
            DownloadManager downloadManager = DownloadManagerHolder.getInstance().getDownloadManager();
            if (downloadManager != null) {
                downloadManager.setDownloadFinished(true);
            }
        }
    }

    @Override
    public void onNotifyfinish(EQSiteInfoBean site) {
        String path = site.getFilePath();
        String fileName = site.getFileName();
        // The last update carries the default sound so completion is audible, even though the
        // notification is cancelled at the end of this method.
        builder.setDefaults(Notification.DEFAULT_SOUND);
        notificationManager.notify(notificationId, builder.build());
        // Full file path built from the folder and file name held by the site info; the same two
        // parts go back to the caller in the bundle.
        String filew = path + File.separator + fileName;
        File file = new File(filew);
        // A success message is sent only for an existing regular file that the package manager can
        // parse as an archive; otherwise nothing is sent and the notification is still cancelled.
        if (file.exists() && file.isFile() && isApkValid(file.getPath())) {
            Message message = handler.obtainMessage();
            message.what = STATE_SUCCESS;
            Bundle bundle = new Bundle();
            bundle.putString("filename", fileName);
            bundle.putString(KEY_PATH, path);
            message.setData(bundle);
            handler.sendMessage(message);
        }
        notificationManager.cancel(notificationId);
    }

    public void showNotification() {
        savedNotificationId = notificationId;
        builder = null;
        // From API 26 a notification needs a channel, so the channel id comes from ChannelUtil;
        // older versions use the constructor without a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(context, ChannelUtil.getChannelId());
        } else {
            builder = new NotificationCompat.Builder(context);
        }

        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Drawable drawable = context.getResources().getDrawable(R.drawable.downloadicon);
        // The cast assumes the downloadicon resource is a bitmap drawable; its bitmap becomes the
        // default large icon.
        BitmapDrawable bd = (BitmapDrawable) drawable;
        builder.setSmallIcon(R.drawable.download24)
                .setTicker(context.getResources().getString(R.string.app_start_loading))// 第一次提示消息的时候显示在通知栏上
                .setContentTitle(context.getText(com.evtanix.lintaar.R.string.app_name))
                .setLargeIcon(bd.getBitmap())
                .setProgress(MAX_PROGRESS, 0, false)
                .build();
        // A non-empty notification name from the site info replaces the app name as the title.
        if (siteInfo.getNotificationName() != null && !"".equals(siteInfo.getNotificationName())) {
            String notificationName = siteInfo.getNotificationName();
            builder.setContentTitle(notificationName);
        }
        // The picture is read from a file path; if decoding returns null, the resource icon set
        // above stays.
        if (siteInfo.getNotificationPic() != null && !"".equals(siteInfo.getNotificationPic())) {
            Bitmap image = BitmapFactory.decodeFile(siteInfo.getNotificationPic());
            if (image != null) {
                builder.setLargeIcon(image);
            }
        }
        Intent intent = new Intent(context, Hexin.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Tapping the notification opens the Hexin activity in a new task; FLAG_IMMUTABLE keeps
        // the intent from being changed by whoever receives it.
        PendingIntent pi = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        builder.setContentIntent(pi);
        notificationManager.notify(savedNotificationId, builder.build());
        // Registered only after the notification is posted, so progress callbacks find builder and
        // notificationManager set.
        registerListener();
    }

    @Override
    public void onDownloadfinish(String downLoadPath, String fileName) {
        System.out.println("onDownloadfinish path=" + downLoadPath + ",fileName=" + fileName);
        DownloadManager downloadManager = DownloadManagerHolder.getInstance().getDownloadManager();
        if (downloadManager != null) {
            // Detaches this listener before release so no further callbacks reach this object.
            downloadManager.setDownloadListener(null);
            downloadManager.release();
        }
    }

    /**
     * 判断apk文件是否可用
     */
    public boolean isApkValid(String path) {
        try {
            PackageManager packageManager = context.getPackageManager();
            // getPackageArchiveInfo returns null when the file cannot be parsed as a package,
            // which gives false here.
            PackageInfo packageInfo = packageManager.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
            return packageInfo != null;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 取消掉显示通知
     */
    public void cancelNotification() {
        // Guarded because the manager only exists once showNotification has run.
        if (notificationManager != null) {
            notificationManager.cancel(notificationId);
        }
    }

}
