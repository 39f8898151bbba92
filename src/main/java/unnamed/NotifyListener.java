/*
 * The callbacks a download reports to its notification: stop, error, progress and finish.
 */
package unnamed;

import com.evtanix.android.service.update.EQSiteInfoBean;

/**
 * Download events as the notification shows them.
 */
public interface NotifyListener {
    void onNotifyStoped(boolean shouldStop);

    void onNotifyDownLoadError(int errorCode, EQSiteInfoBean site);

    /**
     * curSize and total are the bytes received so far and in all, for the download named by key.
     */
    void onNotifyProgress(String key, boolean finish, long curSize, long total);

    void onNotifyfinish(EQSiteInfoBean site);
}
