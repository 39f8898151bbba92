/*
 * Whole-file byte reads and writes in the app's private files folder, through the Context file
 * APIs. Errors are logged and turned into null or nothing.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Files in the app's private files folder.
 */
public class FileStorageUtils {
    /** The file's bytes, or null when it is missing or unreadable. */
    public static byte[] readFile(Context context, String name) {
        // getFileStreamPath resolves to the same folder that openFileOutput writes to, so readFile
        // sees what writeFile stored.
        File file = context.getFileStreamPath(name);
        try {
            return file.isFile() ? Files.readAllBytes(file.toPath()) : null;
        } catch (IOException e) {
            AppLogger.error(e);
            return null;
        }
    }

    public static void writeFile(Context context, byte[] data, String name) {
        // MODE_PRIVATE replaces any existing contents rather than appending.
        try (FileOutputStream out = context.openFileOutput(name, Context.MODE_PRIVATE)) {
            out.write(data);
        } catch (IOException e) {
            AppLogger.error(e);
        }
    }
}
