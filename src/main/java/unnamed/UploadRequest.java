/*
 * Adds a file download that takes a what code and a callback for its progress.
 */
package unnamed;

/**
 * A request whose answer is written to a file, reporting its progress to a DownloadCallback.
 */
public interface UploadRequest extends HttpRequest {
    void download(int what, DownloadCallback callback);
}
