/*
 * Draws a stock's day K-line as one polyline scaled to fill the view. request registers this view
 * with the shared CurveCtrl and sends a day-period request for the stock. The curve object
 * receives the data and calls notifyDraw, and onDraw then reads curve.dataSet. The page key comes
 * from CurveCtrl through notifyCurveCtrlInitComplete, and both request and onRemove use it.
 */
package com.evtanix.android.component.dxjl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.R;

import unnamed.CurveCtrl;
import unnamed.CurveModule;
import unnamed.CurveView;
import unnamed.DataResult;
import unnamed.KlineCurve;
import unnamed.RequestStruct;
import unnamed.StockInfo;

/**
 * The K-line under the DXJL pager's head: the day curve of the picked stock, requested through
 * CurveCtrl under this view's page key and drawn as one line across the view.
 */
public class DXJLKlineView extends View implements CurveView {
    public static final int REQUEST_ID = 1;
    public static final int PERIOD_DAY = 1;

    public String pageKey;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** The receiver of the request struct: redraws when its data arrives. */
    public final KlineCurve curve = new KlineCurve() {
        @Override
        public void onData(DataResult data) {
            super.onData(data);
            notifyDraw();
        }
    };

    public DXJLKlineView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is 2 dp converted to pixels, so at density 3 it is 6 px.
        paint.setStrokeWidth(getResources().getDisplayMetrics().density * 2);
    }

    /** Attaches to CurveCtrl (initialised once) and requests the stock's day K-line. */
    public void request(StockInfo stock) {
        CurveCtrl ctrl = CurveCtrl.getInstance();
        // CurveCtrl is initialised only while it has no dataManager, so repeated requests reuse
        // the same controller.
        if (ctrl.dataManager == null) {
            ctrl.init();
        }
        ctrl.addCurveView(this);
        RequestStruct struct = new RequestStruct(REQUEST_ID, stock.stockCode, curve);
        struct.period = PERIOD_DAY;
        struct.getExtraParams().put("klinecount", String.valueOf(curve.getKlineCount()));
        // The struct is stored under pageKey before notifyRequestSend sends the request for that
        // key.
        ctrl.setRequestStruct(pageKey, struct);
        ctrl.notifyRequestSend(pageKey);
    }

    public void onRemove() {
        // pageKey is cleared here, so a second onRemove does nothing.
        if (pageKey != null) {
            CurveCtrl.getInstance().removeCurve(pageKey, this);
            pageKey = null;
        }
    }

    @Override
    public void notifyCurveCtrlInitComplete(String pageKey, CurveModule ctrl, boolean isNewPage) {
        this.pageKey = pageKey;
    }

    @Override
    public void notifyDraw() {
        invalidate();
    }

    @Override
    public void notifyCFQChanage() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        double[] values = curve.dataSet == null ? new double[0] : curve.dataSet.values;
        // With fewer than two points nothing is drawn, which also keeps the divisor values.length
        // - 1 in stepX from being zero.
        if (values.length < 2) {
            return;
        }
        double min = values[0];
        double max = values[0];
        for (double value : values) {
            min = Math.min(min, value);
            max = Math.max(max, value);
        }
        float stepX = getWidth() / (float) (values.length - 1);
        Path path = new Path();
        for (int i = 0; i < values.length; i++) {
            // The max maps to the top and the min to the bottom, and a flat series sits at
            // mid-height. Example: values 10, 12 and 11 in a 200 by 100 view give stepX 100 and y
            // values 100, 0 and 50.
            float y = max == min ? getHeight() / 2f : (float) ((max - values[i]) / (max - min) * getHeight());
            if (i == 0) {
                path.moveTo(0, y);
            } else {
                path.lineTo(i * stepX, y);
            }
        }
        paint.setColor(ThemeManager.getColor(getContext(), R.color.new_blue));
        canvas.drawPath(path, paint);
    }
}
