// Stand-in for the PullToRefresh library's scroll view (served only as sources): a plain scroll
// view that holds the trade first page's content.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class PullToRefreshScrollViewForDynamicWt extends ScrollView {
    public PullToRefreshScrollViewForDynamicWt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
