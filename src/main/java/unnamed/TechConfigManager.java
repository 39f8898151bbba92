/*
 * Builds the tech config URL from the middleware's server URL, through one shared instance.
 */
package unnamed;

import com.evtanix.middleware.MiddlewareProxy;

/**
 * Where the purchase config of a tech page is served.
 */
public class TechConfigManager {
    public static final TechConfigManager instance = new TechConfigManager();

    public static TechConfigManager getInstance() {
        return instance;
    }

    /**
     * Page 3, for example, ends the URL with /techconfig?page=3.
     */
    public String getUrl(int page) {
        return MiddlewareProxy.serverUrl + "/techconfig?page=" + page;
    }
}
