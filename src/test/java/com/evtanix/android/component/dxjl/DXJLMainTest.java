package com.evtanix.android.component.dxjl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import com.evtanix.android.component.fenshitab.component.FenshiDXJLComponent;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;
import unnamed.ModelData;
import unnamed.PageStackManager;
import unnamed.RuntimeParam;
import unnamed.StockInfo;
import unnamed.TableData;
import unnamed.TestApp;

@RunWith(RobolectricTestRunner.class)
public class DXJLMainTest {
    Hexin hexin;
    DXJLMain page;

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    @Before
    public void setUp() throws Exception {
        TestApp.start();
        hexin = Robolectric.buildActivity(Hexin.class).setup().get();
        page = (DXJLMain) TestApp.openTab(hexin, 4002);
        TestApp.await(() -> page.mainList.adapter.getCount() == 2);
    }

    @Test
    public void alertsListAndAPickedStockShowsInTheHeadAndKline() throws Exception {
        // Clicking row 1 and then row 0 leaves row 0's stock in the head.
        page.mainList.performItemClick(null, 1, 1);
        page.mainList.performItemClick(null, 0, 0);
        DXJLKlineHead head = page.viewPager.head;
        assertEquals("浦发银行", head.stockNameView.getText().toString());
        // The head and kline fill in after the click, so the test waits for both zfValue's text
        // and six kline values before checking the rest.
        TestApp.await(() -> "+2.60%".equals(head.zfValue.getText().toString())
                && page.viewPager.kline.curve.dataSet.values.length == 6);
        assertEquals("10.26", head.zxValue.getText().toString());
        assertEquals("152300", head.liangValue.getText().toString());
        // A rising zfValue is drawn in new_red. The last test shows a falling one in new_green.
        assertEquals(hexin.getColor(R.color.new_red), head.zfValue.getCurrentTextColor());
        assertEquals(10.02, page.viewPager.kline.curve.dataSet.values[0], 0);

        // The third tab reloads the list to one row, whose first column is the stock code.
        page.tab.getChildAt(2).performClick();
        TestApp.await(() -> page.mainList.adapter.getCount() == 1);
        assertEquals("000001", page.mainList.adapter.getItem(0)[0]);

        ((ViewGroup) hexin.findViewById(R.id.title_right)).getChildAt(0).performClick();
        // Clicking the title bar's right view opens the DXJL setting page, and the middle view
        // then shows the fenshi_pankou_dxjl title.
        assertEquals(FenshiDXJLComponent.DXJL_SETTING_PAGE_ID,
                ((PageStackManager) MiddlewareProxy.getUiManager()).getCurrentPageId());
        assertEquals(hexin.getString(R.string.fenshi_pankou_dxjl),
                ((TextView) ((ViewGroup) hexin.findViewById(R.id.title_middle)).getChildAt(0)).getText().toString());
    }

    @Test
    public void modelParamGivesTheRowsOfItsTabAndTheStock() {
        // The param carries a TAB extra of 1 and a Model with rows under key 1. parseRuntimeParam
        // selects that tab, lists those rows and shows the param's stock name in the head.
        ModelData model = new ModelData();
        model.rows.put(1, new ArrayList<>(Collections.singletonList(new String[] {"600000", "浦发银行", "10:02", "快速拉升"})));
        StockInfo stock = new StockInfo(0, "000001", "2");
        stock.stockName = "平安银行";
        RuntimeParam param = new RuntimeParam(1, stock);
        param.extras.put("TAB", 1);
        param.extras.put("Model", model);
        page.parseRuntimeParam(param);
        assertEquals(1, page.tab.selected);
        assertEquals("快速拉升", page.mainList.adapter.getItem(0)[3]);
        assertEquals("平安银行", page.viewPager.head.stockNameView.getText().toString());
    }

    @Test
    public void headLabelFollowsMarketTimeAndEmptyDataKeepsValues() {
        DXJLKlineHead head = page.viewPager.head;
        // Builds a one-row struct with two columns, reused below with different flags and row
        // counts.
        StuffTableStruct struct = new StuffTableStruct();
        struct.row = 1;
        struct.data = new HashMap<>();
        struct.data.put(36908, new String[] {"-1.20%"});
        struct.data.put(11, new String[] {"9.88"});
        // With the flag true, zxLabel reads shoupan, and with it false, zuixin. The negative
        // change is drawn in new_green.
        head.bindData(new TableData(struct), true);
        assertEquals(hexin.getString(R.string.shoupan), head.zxLabel.getText().toString());
        assertEquals(hexin.getColor(R.color.new_green), head.zfValue.getCurrentTextColor());
        head.bindData(new TableData(struct), false);
        assertEquals(hexin.getString(R.string.zuixin), head.zxLabel.getText().toString());
        // With zero rows, the head keeps the values from the previous bind.
        struct.row = 0;
        head.bindData(new TableData(struct), true);
        assertEquals("9.88", head.zxValue.getText().toString());

        // 10:00 on a weekday is market time, but 12:00 the same day is not. 10:00 three days
        // later, a Saturday, is not market time either.
        Calendar time = Calendar.getInstance();
        time.set(2026, Calendar.DECEMBER, 16, 10, 0);
        assertFalse(DXJLViewPagerLayer.isNotMarketTime(time));
        time.set(Calendar.HOUR_OF_DAY, 12);
        assertTrue(DXJLViewPagerLayer.isNotMarketTime(time));
        time.set(2026, Calendar.DECEMBER, 19, 10, 0);
        assertTrue(DXJLViewPagerLayer.isNotMarketTime(time));
    }
}
