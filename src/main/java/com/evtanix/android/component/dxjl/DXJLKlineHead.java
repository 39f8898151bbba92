/*
 * A fixed-height header row that shows a stock's name plus three labelled values taken from a
 * TableData snapshot. The one-argument constructor inflates the layout and caches the text views
 * through initView, which then applies theme colors. update stores the StockInfo and refreshes the
 * name, and bindData fills the three values and their colors. onForeground reapplies the name and
 * theme, so it can be called whenever the row becomes visible again.
 */
package com.evtanix.android.component.dxjl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;

import unnamed.StockInfo;
import unnamed.TableData;

public class DXJLKlineHead extends LinearLayout {

    public StockInfo stockInfo;
    public TextView stockNameView;
    public TextView zfLabel;
    public TextView zfValue;
    public TextView zxLabel;
    public TextView zxValue;
    public TextView liangLabel;
    public TextView liangValue;

    public DXJLKlineHead(Context context,
                         AttributeSet attrs) {
        super(context, attrs);
    }

    public DXJLKlineHead(Context context) {
        super(context);
        initView();
    }

    /**
     * Inflates with a null parent and attaches the result as the single child, full width and
     * dp_48 high. Every view field used by initTheme, onForeground and bindData is assigned here,
     * so this must run before them.
     */
    public void initView() {
        View headview = LayoutInflater.from(getContext()).inflate(R.layout.dxjl_kline_head, null);
        stockNameView = (TextView) headview.findViewById(R.id.stockname);
        zfLabel = (TextView) headview.findViewById(R.id.zf);
        zfValue = (TextView) headview.findViewById(R.id.zfvalue);
        zxLabel = (TextView) headview.findViewById(R.id.zx);
        zxValue = (TextView) headview.findViewById(R.id.zxvalue);
        liangLabel = (TextView) headview.findViewById(R.id.liang);
        liangValue = (TextView) headview.findViewById(R.id.liangvalue);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelOffset(R.dimen.dp_48));
        addView(headview, lp);
        initTheme();
    }

    /**
     * Only the name and the three labels get theme colors here; the value colors are set in
     * bindData.
     */
    public void initTheme() {
        stockNameView.setTextColor(ThemeManager.getColor(HexinApplication.getAppContext(),
                R.color.dxjl_fenshi_stock_text));
        zfLabel.setTextColor(ThemeManager.getColor(getContext(), R.color.dxjl_time_txt_color));
        zxLabel.setTextColor(ThemeManager.getColor(getContext(), R.color.dxjl_time_txt_color));
        liangLabel.setTextColor(ThemeManager.getColor(getContext(), R.color.dxjl_time_txt_color));
    }

    public void update(StockInfo stockInfo) {
        this.stockInfo = stockInfo;
        onForeground();
    }

    /**
     * A null stockInfo leaves the previous name text in place but still reapplies the theme.
     */
    public void onForeground() {
        if (this.stockInfo != null) {
            stockNameView.setText(stockInfo.stockName);
        }
        initTheme();
    }

    /**
     * Item keys looked up in TableData, and their position matters: index 0 feeds zfValue, index 1
     * feeds zxValue and index 2 feeds liangValue.
     */
    public static final int[] HEAD_IDS = new int[]{36908, 11, 13};

    public void bindData(TableData data,
                         boolean isNotMarketTime) {
        // Null or empty data returns before any view is touched, so the last bound values stay on
        // screen.
        if (data == null || data.getDataCount() == 0) {
            return;
        }
        String zdfStr = data.getItem(HEAD_IDS[0]).getValue();
        String zxStr = data.getItem(HEAD_IDS[1]).getValue();
        String liangStr = data.getItem(HEAD_IDS[2]).getValue();
        zfValue.setText(zdfStr);
        zxValue.setText(zxStr);
        zfValue.setTextColor(data.getItem(HEAD_IDS[0]).getColor());
        zxValue.setTextColor(data.getItem(HEAD_IDS[1]).getColor());
        // Only the label text of the middle pair depends on market time; its value is set the same
        // way in both cases.
        if (isNotMarketTime) {
            zxLabel.setText(getResources().getString(R.string.shoupan));
        } else {
            zxLabel.setText(getResources().getString(R.string.zuixin));
        }
        liangValue.setText(liangStr);
        // Unlike the other two values, this color comes from the theme rather than from the table
        // item.
        liangValue.setTextColor(ThemeManager.getColor(HexinApplication.getAppContext(), R.color.wt_qsname_text_color));
    }
}
