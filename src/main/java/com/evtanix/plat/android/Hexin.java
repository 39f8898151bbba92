/*
 * Starts the app's UI. Once the tab activity has built its layout, it gives the page stack manager
 * this activity and the page container, opens the home page in frame 0, and then asks the download
 * manager to check for an upgrade.
 */
package com.evtanix.plat.android;

import android.content.pm.PackageManager;
import android.os.Bundle;

import com.evtanix.middleware.MiddlewareProxy;

import unnamed.AppLogger;
import unnamed.DownloadManagerHolder;
import unnamed.PageIdConfig;
import unnamed.PageStackManager;
import unnamed.ResetPageRequest;

/**
 * The launcher: hosts the pages of the UI manager, opens the home page and asks for an upgrade.
 */
public class Hexin extends TabActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run first, because TabActivity.onCreate sets the content view and page_container
        // can only be found after it.
        super.onCreate(savedInstanceState);
        PageStackManager pages = (PageStackManager) MiddlewareProxy.getUiManager();
        // The manager gets its host activity and container before the reset below asks it to show
        // a page.
        pages.activity = this;
        pages.container = findViewById(R.id.page_container);
        MiddlewareProxy.executorAction(new ResetPageRequest(0, PageIdConfig.getHomePageId(), 0));
        try {
            DownloadManagerHolder.getInstance().checkUpdate(this);
        } catch (PackageManager.NameNotFoundException e) {
            AppLogger.error(e);
        }
    }
}
