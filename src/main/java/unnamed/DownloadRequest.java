/*
 * Streams an HTTP response into a file chosen by target(). It can resume from the file's current
 * length, and it reports start, percent progress and speed, then finish or error, through
 * DownloadCallback. download() runs synchronously on the calling thread and always disconnects at
 * the end. parse only gives back the target path.
 */
package unnamed;

import com.yolanda.nohttp.RequestMethod;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

/**
 * A download into a folder: under the given name, else the last part of the url. With isRange a
 * partial file is resumed; with isDeleteOnError a failed download leaves no file.
 */
public class DownloadRequest extends BasicRequest<String> implements UploadRequest {
    public final String fileFolder;
    public final String fileName;
    public final boolean isRange;
    public final boolean isDeleteOnError;

    public DownloadRequest(String url, RequestMethod method, String fileFolder, boolean isRange) {
        this(url, method, fileFolder, null, isRange, true);
    }

    public DownloadRequest(String url, RequestMethod method, String fileFolder, String fileName, boolean isRange,
               boolean isDeleteOnError) {
        super(url, method);
        this.fileFolder = fileFolder;
        this.fileName = fileName;
        this.isRange = isRange;
        this.isDeleteOnError = isDeleteOnError;
    }

    @Override
    public String parse(ResponseHeaders headers, byte[] data) {
        // The response bytes are ignored; the result is the file's path.
        return target().getPath();
    }

    public File target() {
        // Falls back to the URL's last segment without the query. For example, a URL ending in
        // /pkg/app.apk?x=1 gives app.apk, and a URL with no '/' is used whole.
        return new File(fileFolder, fileName != null ? fileName : url.substring(url.lastIndexOf('/') + 1).split("\\?")[0]);
    }

    @Override
    public void download(int what, DownloadCallback callback) {
        File target = target();
        // Resumes only when isRange is set and a partial file exists. A missing or empty file
        // gives 0 and no Range header.
        long range = isRange && target.exists() ? target.length() : 0;
        if (range > 0) {
            // For example, 1000 bytes already on disk gives "bytes=1000-".
            addHeader("Range", "bytes=" + range + "-");
        }
        HttpURLConnection connection = null;
        try {
            // The folders are created before connecting so that the FileOutputStream can open the
            // file.
            target.getParentFile().mkdirs();
            connection = HttpStack.open(this);
            ResponseHeaders headers = ResponseHeaders.of(connection);
            // Status 400 and above is turned into an IOException, so it takes the error path
            // below.
            if (headers.code >= 400) {
                throw new IOException("HTTP " + headers.code);
            }
            // Only a 206 reply appends. A 200 reply to a Range request restarts from 0 and
            // overwrites the file.
            boolean resume = headers.code == 206;
            long start = resume ? range : 0;
            long length = connection.getContentLengthLong();
            // Total is the whole file: 1000 bytes kept plus 4000 bytes sent gives 5000. It is -1
            // when the server gives no length.
            long total = length < 0 ? -1 : start + length;
            callback.onDownloadStart(what, resume, start, headers, total);
            long begin = System.currentTimeMillis();
            long done = start;
            int progress = -1;
            byte[] buffer = new byte[8192];
            // The streams are closed before onDownloadFinish, so the file is complete when it is
            // reported.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target, resume)) {
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    // Percent of the whole file: 2500 of 5000 gives 50. With an unknown total it
                    // stays 0, so progress is reported only once.
                    int now = total > 0 ? (int) (done * 100 / total) : 0;
                    // Reports only on a percent change, so there are at most 101 calls however
                    // many reads happen.
                    if (now != progress) {
                        progress = now;
                        // The minimum of 1 ms avoids division by zero. Speed counts only this
                        // session's bytes: 4000 bytes in 2000 ms gives 2000 bytes per second.
                        long millis = Math.max(1, System.currentTimeMillis() - begin);
                        callback.onDownloadProgress(what, progress, (done - start) * 1000 / millis);
                    }
                }
            }
            callback.onDownloadFinish(what, target.getAbsolutePath());
        } catch (IOException e) {
            // When isDeleteOnError is set, even a resumable partial file is removed on failure.
            if (isDeleteOnError) {
                target.delete();
            }
            callback.onDownloadError(what, e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
