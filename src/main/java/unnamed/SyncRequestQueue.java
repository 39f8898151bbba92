/*
 * As in RequestQueue, start must run before add, or the executor is null. Here, though, the
 * download itself runs on a pool thread and reports through a wrapper that posts each event to the
 * main thread, so the caller's callback never runs off the main thread.
 */
package unnamed;

/**
 * Runs file transfers on its threads once started and calls back on the main thread.
 */
public class SyncRequestQueue extends RequestQueue {
    public SyncRequestQueue(int threadPoolSize) {
        super(threadPoolSize);
    }

    public void add(Object tag, UploadRequest request, DownloadCallback callback) {
        int what = RequestQueue.what(tag);
        // There is no onStart step here; events reach callback in the order download reports them,
        // because the handler runs its posts in order.
        executor.execute(() -> request.download(what, new DownloadCallback() {
            @Override
            public void onDownloadStart(int what, boolean isResume, long rangeSize, ResponseHeaders headers, long fileSize) {
                mainHandler.post(() -> callback.onDownloadStart(what, isResume, rangeSize, headers, fileSize));
            }

            @Override
            public void onDownloadProgress(int what, int progress, long speed) {
                mainHandler.post(() -> callback.onDownloadProgress(what, progress, speed));
            }

            @Override
            public void onDownloadError(int what, Exception ex) {
                mainHandler.post(() -> callback.onDownloadError(what, ex));
            }

            @Override
            public void onDownloadFinish(int what, String filePath) {
                mainHandler.post(() -> callback.onDownloadFinish(what, filePath));
            }

            @Override
            public void onDownloadCancel(int what) {
                mainHandler.post(() -> callback.onDownloadCancel(what));
            }
        }));
    }
}
