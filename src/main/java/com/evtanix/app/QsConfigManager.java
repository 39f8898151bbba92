/*
 * A single eager instance answers from the function manager. An unset qs_version reads 0, so only
 * an explicit 10000 makes it true.
 */
package com.evtanix.app;

import com.evtanix.middleware.MiddlewareProxy;

/**
 * Whether this build is a broker's own version (function value qs_version 10000).
 */
public class QsConfigManager {
    public static final QsConfigManager instance = new QsConfigManager();

    public static QsConfigManager getInstance() {
        return instance;
    }

    public boolean isQsVersion() {
        return MiddlewareProxy.getFunctionManager().getFunctionValue("qs_version", 0) == 10000;
    }
}
