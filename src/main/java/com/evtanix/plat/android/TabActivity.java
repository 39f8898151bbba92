/*
 * Builds the frame shared by the app's pages. onCreate inflates one tab per entry of tab_page_ids,
 * and each tab resets frame 0 to its page through MiddlewareProxy. refreshTabBar reads the page
 * stack manager's current page id, and showTitleBar fills the title bar from a page that is a
 * TitleProvider. The resumed flag is true only between onResume and onPause.
 */
package com.evtanix.plat.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.middleware.MiddlewareProxy;

import unnamed.PageStackManager;
import unnamed.ResetPageRequest;
import unnamed.TitleProvider;
import unnamed.TitleStruct;

/**
 * A title bar and a page container over a tab bar with one tab per page of the project (tab_page_ids).
 */
public abstract class TabActivity extends Activity {
    public LinearLayout tabBar;
    public boolean resumed;
    /**
     * Page ids of the tabs. Index i is also the index of the tab view in tabBar, which
     * refreshTabBar relies on.
     */
    public int[] tabPageIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab);
        tabBar = findViewById(R.id.tab_bar);
        tabPageIds = getResources().getIntArray(R.array.tab_page_ids);
        // tab_titles needs at least as many entries as tab_page_ids, because titles[i] is read for
        // every id.
        String[] titles = getResources().getStringArray(R.array.tab_titles);
        for (int i = 0; i < tabPageIds.length; i++) {
            TextView tab = (TextView) LayoutInflater.from(this).inflate(R.layout.tab_item, tabBar, false);
            tab.setText(titles[i]);
            // Copied to a final local so each listener keeps its own tab's page id.
            final int pageId = tabPageIds[i];
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MiddlewareProxy.executorAction(new ResetPageRequest(0, pageId, 0));
                }
            });
            tabBar.addView(tab);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    protected void onPause() {
        // Cleared before the platform pause runs rather than after it.
        resumed = false;
        super.onPause();
    }

    /** Shows the page's title and right view, or hides the title bar when it has none. */
    public void showTitleBar(View page) {
        TitleStruct title = page instanceof TitleProvider ? ((TitleProvider) page).getTitleStruct() : null;
        findViewById(R.id.title_bar).setVisibility(title == null ? View.GONE : View.VISIBLE);
        ViewGroup right = findViewById(R.id.title_right);
        // The right area is emptied even when the bar is hidden, so a previous page's right view
        // does not stay. The middle area is reset only when a title is shown.
        right.removeAllViews();
        if (title != null) {
            ((TextView) findViewById(R.id.title_text)).setText(title.title);
            ViewGroup middle = findViewById(R.id.title_middle);
            middle.removeAllViews();
            if (title.middleView != null) {
                middle.addView(title.middleView);
            }
            if (title.rightView != null) {
                right.addView(title.rightView);
            }
        }
    }

    /** Marks the tab of the page in front. */
    public void refreshTabBar() {
        int current = ((PageStackManager) MiddlewareProxy.getUiManager()).getCurrentPageId();
        for (int i = 0; i < tabPageIds.length; i++) {
            // Example: with ids {10, 20, 30} and current page 20, only the second tab is selected.
            // When the current page is not a tab page, no tab is selected.
            tabBar.getChildAt(i).setSelected(tabPageIds[i] == current);
        }
    }
}
