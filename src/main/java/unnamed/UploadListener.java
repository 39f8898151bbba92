package unnamed;

/**
 * The callback a caller of HttpRequestManager.executeUpload gives.
 */
public interface UploadListener extends DownloadCallback {
}
