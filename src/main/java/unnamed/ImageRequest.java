/*
 * A plain holder of what loadImage needs for one image.
 */
package unnamed;

/**
 * An image for HttpRequestManager.loadImage: its url, cache key, disk caching, tag and timeout.
 */
public class ImageRequest {
    public String url;
    public String cacheKey;
    public boolean diskCache;
    public Object tag;
    public int timeout;

    /**
     * Only the url is set here; cacheKey and tag stay null, diskCache false and timeout 0 until
     * assigned.
     */
    public ImageRequest(String url) {
        this.url = url;
    }
}
