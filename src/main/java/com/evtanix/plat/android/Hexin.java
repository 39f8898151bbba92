package com.evtanix.plat.android;

import android.os.Bundle;

import com.evtanix.middleware.MiddlewareProxy;

import unnamed.PageIdConfig;
import unnamed.PageStackManager;
import unnamed.ResetPageRequest;

/**
 * The launcher: hosts the pages of the UI manager and opens the home page.
 */
public class Hexin extends TabActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PageStackManager pages = (PageStackManager) MiddlewareProxy.getUiManager();
        pages.activity = this;
        pages.container = findViewById(R.id.page_container);
        MiddlewareProxy.executorAction(new ResetPageRequest(0, PageIdConfig.getHomePageId(), 0));
    }
}
