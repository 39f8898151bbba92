/*
 * Stacks the head and the K-line in one frame, with the K-line pushed down by dp_48 so it starts
 * under the head. setStockInfo only updates the head. The quote request and the K-line request
 * both go out in onForeground, and only when a stock is set. The quote reply goes to the head
 * together with a flag saying whether the market is closed at that moment.
 */
package com.evtanix.android.component.dxjl;

import android.content.Context;
import android.widget.FrameLayout;

import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.android.R;

import java.util.Calendar;

import unnamed.AppLogger;
import unnamed.NetworkClient;
import unnamed.RequestIdManager;
import unnamed.ResponseStruct;
import unnamed.StockInfo;
import unnamed.TableData;

/**
 * The stock in front of the DXJL page: its head row, filled from the server's quote (frame 1381),
 * and its K-line under the head.
 */
public class DXJLViewPagerLayer extends FrameLayout implements NetworkClient {
    public static final int FRAME_QUOTE = 1381;

    public final DXJLKlineHead head;
    public final DXJLKlineView kline;
    public StockInfo stockInfo;

    public DXJLViewPagerLayer(Context context) {
        super(context);
        head = new DXJLKlineHead(context);
        addView(head);
        kline = new DXJLKlineView(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.topMargin = getResources().getDimensionPixelOffset(R.dimen.dp_48);
        addView(kline, params);
    }

    public void setStockInfo(StockInfo stockInfo) {
        this.stockInfo = stockInfo;
        // No request is sent here; the new stock's data arrives on the next onForeground.
        head.update(stockInfo);
    }

    public void onForeground() {
        head.onForeground();
        if (stockInfo != null) {
            request();
            kline.request(stockInfo);
        }
    }

    @Override
    public void request() {
        try {
            // stockInfo must be set here, since its code is the control value.
            MiddlewareProxy.request(FRAME_QUOTE, 4002, RequestIdManager.getInstanceId(this),
                    "ctrlcount=1\nctrlid_0=2102\nctrlvalue_0=" + stockInfo.stockCode);
        } catch (QueueFullException e) {
            AppLogger.error(e);
        }
    }

    @Override
    public void receive(ResponseStruct data) {
        if (data instanceof StuffTableStruct) {
            head.bindData(new TableData((StuffTableStruct) data), isNotMarketTime(Calendar.getInstance()));
        }
    }

    /** Outside 9:30-11:30 and 13:00-15:00 on weekdays. */
    public static boolean isNotMarketTime(Calendar now) {
        int day = now.get(Calendar.DAY_OF_WEEK);
        // Example: Wednesday 10:00 is 600 minutes, which falls between 570 and 690, so the market
        // is open. 11:30 is 690 and 15:00 is 900, and both count as closed because the upper
        // bounds are exclusive.
        int minutes = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        boolean open = day != Calendar.SATURDAY && day != Calendar.SUNDAY
                && ((minutes >= 570 && minutes < 690) || (minutes >= 780 && minutes < 900));
        return !open;
    }

    public void onBackground() {
        RequestIdManager.releaseInstanceId(this);
    }

    public void onRemove() {
        RequestIdManager.releaseInstanceId(this);
        // The K-line is also removed from CurveCtrl.
        kline.onRemove();
    }
}
