/*
 * A vertical page that stacks a view pager layer, a thin divider, a tab bar and a list, and wires
 * them so that a stock picked in the list is shown by the pager. The list is given the tab and
 * this object as its stock-change listener, and onChange pushes the new StockInfo into the pager
 * and requests a flush. Runtime parameters set the selected tab, the list's data model and the
 * initial stock. Lifecycle calls fan out to the pager and the list, and the object registers for
 * theme changes on construction and unregisters in onRemove.
 */
package com.evtanix.android.component.dxjl;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evtanix.android.component.fenshitab.component.FenshiDXJLComponent;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;

import unnamed.ModelData;
import unnamed.StockInfo;
import unnamed.TextHelper;
import unnamed.TitleProvider;
import unnamed.TitleStruct;
import unnamed.RuntimeParam;
import unnamed.PageComponent;
import unnamed.ComponentContainerListener;

public class DXJLMain extends LinearLayout implements ComponentContainerListener, PageComponent, TitleProvider, DXJLMainList.OnStockChangeListener {

    public StockInfo stockInfo;

    public DXJLTab tab;
    public DXJLViewPagerLayer viewPager;
    public DXJLMainList mainList;
    public View divider;

    public DXJLMain(Context context) {
        super(context);
    }

    public DXJLMain(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Only this two-argument constructor builds the children. The pager, divider and tab get fixed
     * heights (dp_230 for the pager), and the list uses MATCH_PARENT so it takes the remaining
     * space. The theme-listener registration here is paired with its removal in onRemove.
     */
    public DXJLMain(Context context,
                    AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        viewPager = new DXJLViewPagerLayer(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                HexinApplication.getAppContext().getResources().getDimensionPixelOffset(R.dimen.dp_230));
        addView(viewPager, layoutParams);
        divider = new View(getContext());
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                HexinApplication.getAppContext().getResources().getDimensionPixelOffset(R.dimen.default_360dp_of_10));
        divider.setBackgroundColor(ThemeManager.getColor(HexinApplication.getAppContext(), R.color.systemsetting_background));
        addView(divider, dividerParams);
        tab = new DXJLTab(getContext());
        LinearLayout.LayoutParams tabParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                HexinApplication.getAppContext().getResources().getDimensionPixelOffset(R.dimen.default_360dp_of_39));
        addView(tab, tabParams);
        mainList = new DXJLMainList(getContext());
        mainList.setTab(tab);
        mainList.setOnStockChangeListener(this);
        LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mainList, listParams);
        ThemeManager.addThemeChangeListener(this);
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.systemsetting_background));
    }

    /**
     * Wider than notifyThemeChanged: it also recolors the divider and the tab, and it runs on
     * every onForeground.
     */
    public void refreshTheme() {
        divider.setBackgroundColor(ThemeManager.getColor(HexinApplication.getAppContext(), R.color.systemsetting_background));
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.systemsetting_background));
        tab.initTheme();
    }

    /**
     * The container callbacks below are no-ops that return the neutral value, so this page hides
     * the bottom bar and handles no menu items or notifications.
     */
    @Override
    public int OnNotifyProcess(String s) {
        return 0;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public void lock() {
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void onComponentContainerBackground() {
    }

    @Override
    public void onComponentContainerForeground() {
    }

    @Override
    public void onComponentContainerRemove() {
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void unlock() {
    }

    /**
     * Builds a fresh title on each call: centered title text, plus a 24dp icon with a 16dp right
     * margin that opens the setting page when clicked.
     */
    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct titleStruct = new TitleStruct();
        titleStruct.setMiddleView(TextHelper.createTitleView(getContext(),
                getResources().getString(R.string.fenshi_pankou_dxjl)
        ));
        LinearLayout.LayoutParams params = new LayoutParams(
                getResources().getDimensionPixelSize(R.dimen.dp_24),
                getResources().getDimensionPixelSize(R.dimen.dp_24));
        params.rightMargin = getResources().getDimensionPixelSize(R.dimen.dp_16);
        ImageView img = new ImageView(this.getContext());
        img.setLayoutParams(params);
        img.setId(R.id.title_bar_img);
        img.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.setting_dxjl_main));
        titleStruct.setRightView(img);
        img.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View view) {
                FenshiDXJLComponent.gotoDxjlSettingPage();
            }
        });
        return titleStruct;
    }

    @Override
    public void notifyThemeChanged() {
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.systemsetting_background));
    }

    /**
     * Pauses both children, then calls requestFlush(false), mirroring onForeground.
     */
    @Override
    public void onBackground() {
        viewPager.onBackground();
        mainList.onBackground();
        MiddlewareProxy.requestFlush(false);
    }

    /**
     * Called back by mainList when its selected stock changes. Only the pager is refreshed, by
     * setting the stock and then foregrounding it again.
     */
    @Override
    public void onChange(StockInfo stockInfo) {
        this.stockInfo = stockInfo;
        viewPager.setStockInfo(stockInfo);
        viewPager.onForeground();
        MiddlewareProxy.requestFlush(false);
    }

    /**
     * The theme is refreshed last, after both children resume and the flush is requested.
     */
    @Override
    public void onForeground() {
        viewPager.onForeground();
        mainList.onForeground();
        MiddlewareProxy.requestFlush(false);
        refreshTheme();
    }

    @Override
    public void onRemove() {
        // Listeners are cleared before the children are torn down, so no stock or tab callback
        // reaches this page during or after removal.
        mainList.setOnStockChangeListener(null);
        tab.setOnTabClickListener(null);
        mainList.onRemove();
        viewPager.onRemove();
        ThemeManager.removeThemeChangeListener(this);
    }

    @Override
    public void parseRuntimeParam(RuntimeParam paramEntity) {
        // Only value type 1 is handled; any other parameter, or null, leaves the page unchanged.
        if (paramEntity != null && paramEntity.getValueType() == 1) {
            String tab = String.valueOf(paramEntity.getExtraValue("TAB"));
            ModelData dataModel = (ModelData) paramEntity.getExtraValue("Model");
            mainList.dataModel = dataModel;
            // The TAB extra is parsed as an int and used both to select the tab and to set the
            // list's bar type. A value that is not an integer string makes parseInt throw
            // NumberFormatException before the stock is read.
            this.tab.setSelect(Integer.parseInt(tab));
            mainList.setCurrentBarType(Integer.parseInt(tab));
            StockInfo stock = (StockInfo) paramEntity.getValue();
            // A null stock, or one with an empty code, is ignored and the previously shown stock
            // is kept. The pager is only given the stock here, not foregrounded.
            if (stock != null && !TextUtils.isEmpty(stock.stockCode)) {
                stockInfo = stock;
                viewPager.setStockInfo(stockInfo);
            }
        }
    }
}
