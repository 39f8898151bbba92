/*
 * Opens the DXJL settings page by running a type-1 ActionRequest for its page id through the
 * middleware's UI manager.
 */
package com.evtanix.android.component.fenshitab.component;

import com.evtanix.middleware.MiddlewareProxy;

import unnamed.ActionRequest;

/**
 * The DXJL (short-term alert) part of the intraday page.
 */
public class FenshiDXJLComponent {
    /** The DXJL settings page. */
    public static final int DXJL_SETTING_PAGE_ID = 2346;

    public static void gotoDxjlSettingPage() {
        MiddlewareProxy.executorAction(new ActionRequest(1, DXJL_SETTING_PAGE_ID));
    }
}
