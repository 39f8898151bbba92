package unnamed;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * A binary source backed by a file.
 */
public class FileBinarySource extends BinarySource {

    /**
     * Null when the file could not be opened in the constructor.
     */
    public final FileInputStream fileStream;

    /**
     * Constructs a new {@link FileBinarySource} named after the file.
     *
     * @param file The {@link File} instance from which to create the source.
     * If it doesn't exist, the source is cancelled.
     */
    public FileBinarySource(File file) {
        this(file, file.getName(), null);
    }

    /**
     * Constructs a new {@link FileBinarySource}.
     *
     * @param file The {@link File} instance from which to create the source.
     * If it doesn't exist, the source is cancelled.
     * @param fileName An alternative name for the source.
     */
    public FileBinarySource(File file, String fileName) {
        this(file, fileName, null);
    }

    /**
     * Constructs a new {@link FileBinarySource}.
     *
     * @param file The {@link File} instance from which to create the source.
     * If it doesn't exist, the source is cancelled.
     * @param fileName An alternative name for the source.
     * @param mediaMimeType an optional MIME type of the binary.
     */
    public FileBinarySource(File file, String fileName,
            String mediaMimeType) {
        super(fileName, mediaMimeType);
        FileInputStream tmpFileStream;
        try {
            // The file is opened immediately. A missing file leaves the stream null and cancels
            // the source through the base class only.
            tmpFileStream =  new FileInputStream(file);
        } catch (FileNotFoundException e) {
            Log.e("Binary", "Binary was cancelled, because the file does not exist.");
            tmpFileStream = null;
            super.cancel();
        }
        fileStream = tmpFileStream;
    }

    @Override
    public long getAvailableLength() {
        // available() returns an int, so the length never exceeds Integer.MAX_VALUE. It counts the
        // bytes still unread, not the file size. It is 0 when the stream is null or when the call
        // fails.
        int available = 0;
        try {
            available = fileStream == null ? 0 : fileStream.available();
        } catch (IOException e) {
            // ignore
        }
        // cast to long should be lossless
        return available;
    }

    @Override
    public InputStream openStream() throws IOException {
        // Returns the same stream on every call, so a second read continues from where the first
        // stopped. It is null if the file was missing.
        return fileStream;
    }

    @Override
    public void cancel() {
        // The stream is closed before the base cancel runs.
        IoUtils.closeQuietly(fileStream);
        super.cancel();
    }
}
