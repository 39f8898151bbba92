/*
 * Parses the URI, takes its webid query value, and runs a type-1 ActionRequest for that page id
 * carrying the given param.
 */
package com.evtanix.android.component.function.edit;

import android.app.Activity;
import android.net.Uri;

import com.evtanix.middleware.MiddlewareProxy;

import unnamed.ActionRequest;
import unnamed.AppLogger;
import unnamed.RuntimeParam;

/**
 * Opens the page a jump URI names (its webid), through the middleware.
 */
public class JumpUtils {
    /** The param, when given, goes to the page. A URI without a numeric webid opens nothing. */
    public static void jump(Activity activity, String uri, RuntimeParam param) {
        String webId = Uri.parse(uri).getQueryParameter("webid");
        // Only plain digits pass. For example, webid=12 opens page 12, while webid=-12 or
        // webid=a12 only logs a warning.
        if (webId == null || !webId.matches("\\d+")) {
            AppLogger.warn("JumpUtils", "no page in " + uri);
            return;
        }
        ActionRequest request = new ActionRequest(1, Integer.parseInt(webId));
        // A null param is passed on as it is.
        request.setParam(param);
        MiddlewareProxy.executorAction(request);
    }
}
