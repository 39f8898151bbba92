/*
 * Shows the alerts for one bar type and hands a picked stock on. A tab click or onForeground goes
 * through setCurrentBarType, which uses the rows ModelData already holds for that type or else
 * asks the server. The reply arrives in receive and replaces the adapter's rows. Each row is a
 * String array of code, name, time and alert text, and both bindView and onItemClick read it in
 * that order.
 */
package com.evtanix.android.component.dxjl;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.android.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppLogger;
import unnamed.ModelData;
import unnamed.NetworkClient;
import unnamed.RequestIdManager;
import unnamed.ResponseStruct;
import unnamed.SimpleListAdapter;
import unnamed.StockInfo;
import unnamed.ViewHolder;

/**
 * The alerts of the selected bar type: from the page's ModelData when it has them, else from the
 * server (frame 1380). A row click hands its stock to the listener.
 */
public class DXJLMainList extends ListView implements NetworkClient, DXJLTab.OnTabClickListener,
        AdapterView.OnItemClickListener {
    public static final int FRAME_ALERTS = 1380;

    /** Told which stock was picked. */
    public interface OnStockChangeListener {
        void onChange(StockInfo stockInfo);
    }

    public ModelData dataModel;
    public DXJLTab tab;
    public OnStockChangeListener listener;
    /**
     * Starts at 0, the index of the first tab, and request and onForeground both reuse it.
     */
    public int barType;
    public final SimpleListAdapter<String[]> adapter;

    public DXJLMainList(Context context) {
        super(context);
        adapter = new SimpleListAdapter<String[]>(context, R.layout.dxjl_alert_item) {
            // Row[1] and row[0] form the stock line (name, then code), and row[2] and row[3] form
            // the alert line.
            @Override
            public void bindView(ViewHolder holder, String[] row, int position) {
                ((TextView) holder.getView(R.id.alert_stock)).setText(row[1] + " " + row[0]);
                ((TextView) holder.getView(R.id.alert_text)).setText(row[2] + " " + row[3]);
            }
        };
        setAdapter(adapter);
        setOnItemClickListener(this);
    }

    public void setTab(DXJLTab tab) {
        this.tab = tab;
        // The tab now reports its clicks to this list, replacing any listener it had.
        tab.setOnTabClickListener(this);
    }

    public void setOnStockChangeListener(OnStockChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onTabClick(int barType) {
        setCurrentBarType(barType);
    }

    public void setCurrentBarType(int barType) {
        this.barType = barType;
        // Null rows, whether from a missing model or a bar type the model lacks, trigger a server
        // request.
        List<String[]> rows = dataModel != null ? dataModel.getRows(barType) : null;
        if (rows != null) {
            adapter.setData(rows);
        } else {
            request();
        }
    }

    @Override
    public void request() {
        try {
            // The bar type is the only control value sent, and the reply comes back to receive
            // under this list's instance id.
            MiddlewareProxy.request(FRAME_ALERTS, 4002, RequestIdManager.getInstanceId(this),
                    "ctrlcount=1\nctrlid_0=bar\nctrlvalue_0=" + barType);
        } catch (QueueFullException e) {
            AppLogger.error(e);
        }
    }

    /** Rows of code (4), name (5), time (1) and alert text (6). */
    @Override
    public void receive(ResponseStruct data) {
        // Text replies, including the network failure text, are ignored, and the current rows
        // stay.
        if (!(data instanceof StuffTableStruct)) {
            return;
        }
        StuffTableStruct table = (StuffTableStruct) data;
        List<String[]> rows = new ArrayList<>();
        for (int i = 0; i < table.getRow(); i++) {
            // Columns 4, 5, 1 and 6 become row positions 0 to 3.
            rows.add(new String[] {table.getData(4)[i], table.getData(5)[i], table.getData(1)[i], table.getData(6)[i]});
        }
        adapter.setData(rows);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String[] row = adapter.getItem(position);
        // The stock id is 0, and its market comes from the code's first digit through
        // getStockMarket.
        StockInfo stock = new StockInfo(0, row[0], MiddlewareProxy.getStockMarket(row[0]));
        stock.stockName = row[1];
        if (listener != null) {
            listener.onChange(stock);
        }
    }

    public void onForeground() {
        setCurrentBarType(barType);
    }

    public void onBackground() {
        // onBackground and onRemove do the same thing: they only release the instance id.
        RequestIdManager.releaseInstanceId(this);
    }

    public void onRemove() {
        RequestIdManager.releaseInstanceId(this);
    }
}
