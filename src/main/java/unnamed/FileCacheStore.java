/*
 * Reads and writes whole byte files in the cache folder's file_cache subfolder. I/O errors are
 * logged and swallowed, so callers see null or nothing. The static folder() and delete() reach the
 * same folder without an instance.
 */
package unnamed;

import android.content.Context;

import com.evtanix.plat.android.HexinApplication;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Files in the app's cache folder under file_cache, a second copy beside the files folder.
 */
public class FileCacheStore {
    public final File folder;

    public FileCacheStore(Context context) {
        folder = folder(context);
    }

    public static File folder(Context context) {
        return new File(context.getCacheDir(), "file_cache");
    }

    /** The file's bytes, or null when it is missing or unreadable. */
    public byte[] read(String name) {
        File file = new File(folder, name);
        try {
            // A missing path, or a path that is a directory, gives null without logging.
            return file.isFile() ? Files.readAllBytes(file.toPath()) : null;
        } catch (IOException e) {
            AppLogger.error(e);
            return null;
        }
    }

    public void write(byte[] data, String name) {
        try {
            // The folder may not exist yet, so it is created before every write. A failure is only
            // logged, and the caller is not told.
            folder.mkdirs();
            Files.write(new File(folder, name).toPath(), data);
        } catch (IOException e) {
            AppLogger.error(e);
        }
    }

    public static void delete(String name) {
        // Uses the application context, so it works without an instance. Deleting a missing file
        // is silently ignored.
        new File(folder(HexinApplication.getAppContext()), name).delete();
    }
}
