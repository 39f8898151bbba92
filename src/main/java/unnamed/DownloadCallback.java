/*
 * As DownloadRequest drives it, a download sends one start, then progress on each whole-percent
 * change, then finish or error. The what argument echoes the id the download was given.
 */
package unnamed;

/**
 * Callbacks of a download, on the main thread. progress is in percent, speed in bytes a second.
 */
public interface DownloadCallback {
    void onDownloadStart(int what, boolean isResume, long rangeSize, ResponseHeaders responseHeaders, long fileSize);

    void onDownloadProgress(int what, int progress, long speed);

    void onDownloadError(int what, Exception ex);

    void onDownloadFinish(int what, String filePath);

    void onDownloadCancel(int what);
}
