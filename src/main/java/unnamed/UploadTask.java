/*
 * Extends RequestConfig with a fresh options builder. The upload request stays null until it is
 * assigned.
 */
package unnamed;

/**
 * A file transfer for HttpRequestManager.executeUpload: the config plus where the file goes.
 */
public class UploadTask extends RequestConfig {
    public UploadOptions.Builder optionsBuilder = new UploadOptions.Builder();
    public UploadRequest uploadRequest;

    public UploadTask(String url) {
        super(url);
    }
}
