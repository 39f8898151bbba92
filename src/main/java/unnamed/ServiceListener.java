/*
 * Has one callback taking a path and a file name, so a lambda can implement it.
 */
package unnamed;

/**
 * The end of the download service's work.
 */
public interface ServiceListener {
    void onDownloadfinish(String downLoadPath, String fileName);
}
