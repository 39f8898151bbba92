/*
 * A base class for table pages. Subclasses supply the adapter, the first request, and what to do
 * on empty or loaded data, and they call onPageFinishInflate once the layout is inflated. That
 * call finds the list, installs the adapter and click listener, and then fires initRequest.
 * request0 sends under this page's instance id, so replies come back to receive, which stores the
 * table and sets the adapter's row count.
 */
package com.evtanix.android.view.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

import unnamed.AppLogger;
import unnamed.ComponentContainerListener;
import unnamed.NetworkClient;
import unnamed.RequestIdManager;
import unnamed.ResponseStruct;
import unnamed.TableData;
import unnamed.TableListAdapter;

/**
 * A page with a table list (android:id/list): initRequest asks for the table when the page is
 * inflated, and each table reply fills tableData and the list's adapter.
 */
public abstract class MTabRelativeLayoutC extends RelativeLayout
        implements ComponentContainerListener, AdapterView.OnItemClickListener, NetworkClient {
    public ListView listView;
    public TableListAdapter adapter;
    public TableData tableData;

    public MTabRelativeLayoutC(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void initRequest();

    public abstract TableListAdapter createAdapter(Context context);

    public abstract void onNoData();

    public abstract void onDataLoaded(TableListAdapter.LoadState state, int count);

    public void onPageFinishInflate() {
        listView = findViewById(android.R.id.list);
        adapter = createAdapter(getContext());
        // The adapter is in place before initRequest runs, so a reply always finds it.
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        initRequest();
    }

    /** Asks for the table; the reply comes to receive. */
    public void request0(int frameId, int pageId, String content) {
        try {
            MiddlewareProxy.request(frameId, pageId, RequestIdManager.getInstanceId(this), content);
        } catch (QueueFullException e) {
            AppLogger.error(e);
        }
    }

    @Override
    public void request() {
        // A repeated request simply sends the first request again.
        initRequest();
    }

    /** A table with rows fills the list; an empty table or a text reply means no data. */
    @Override
    public void receive(ResponseStruct data) {
        if (!(data instanceof StuffTableStruct) || ((StuffTableStruct) data).getRow() == 0) {
            onNoData();
            return;
        }
        tableData = new TableData((StuffTableStruct) data);
        int count = ((StuffTableStruct) data).getRow();
        // onDataLoaded sees the count before the adapter shows the new rows. Example: a 25-row
        // reply calls onDataLoaded(LOADED, 25) and then setRowCount(25).
        onDataLoaded(TableListAdapter.LoadState.LOADED, count);
        adapter.setRowCount(count);
    }

    @Override
    public void notifyThemeChanged() {
        // This needs the adapter, so it must not run before onPageFinishInflate.
        adapter.notifyDataSetChanged();
    }
}
