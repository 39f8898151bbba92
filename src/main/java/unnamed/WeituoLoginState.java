/*
 * One shared instance answers whether the bind prompt should be skipped, based on the middleware's
 * trade login state.
 */
package unnamed;

import com.evtanix.middleware.MiddlewareProxy;

/**
 * Trade login state as the bind prompt sees it.
 */
public class WeituoLoginState {
    public static final WeituoLoginState instance = new WeituoLoginState();

    public static WeituoLoginState getInstance() {
        return instance;
    }

    /** The bind prompt waits until trade is logged in. */
    public boolean shouldSkipBindPrompt() {
        // Returns true, skipping the prompt, while ptLoginState is false. Once trade is logged in,
        // the prompt may show.
        return !MiddlewareProxy.ptLoginState();
    }
}
