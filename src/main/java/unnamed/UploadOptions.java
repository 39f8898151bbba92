/*
 * Holds plain transfer options, built through a Builder that exposes one instance. build returns
 * that same object each time, so later changes to it still show through.
 */
package unnamed;

/**
 * The file of a transfer: its folder and name, whether a partial file is resumed, and whether a
 * failed transfer deletes the file.
 */
public class UploadOptions {
    public String filePath;
    public String fileName;
    public boolean isResumable;
    public boolean isOverwrite;

    public static class Builder {
        public final UploadOptions options = new UploadOptions();

        public UploadOptions build() {
            return options;
        }
    }
}
