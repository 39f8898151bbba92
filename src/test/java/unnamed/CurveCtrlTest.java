/*
 * Drives CurveCtrl, the singleton between the DXJL page's kline view and DataManager, through
 * page-keyed requests, data arrival, curve events and navigation actions. setUp opens the DXJL tab
 * 4002, waits for the two-row main list and the update dialog, and picks row 0. It then replaces
 * MiddlewareProxy.uiManager with a PageStackManager that only appends to actions, so the
 * navigation tests read actions by index. The replacement keeps the old activity, so dialogs and
 * preferences still have a context.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.android.component.dxjl.DXJLKlineView;
import com.evtanix.android.component.dxjl.DXJLMain;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class CurveCtrlTest {
    final List<UiAction> actions = new ArrayList<>();
    CurveCtrl ctrl;
    DXJLMain page;
    DXJLKlineView kline;

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    /** The DXJL page with 浦发银行 picked; then the UI manager only records the actions it gets. */
    @Before
    public void setUp() throws Exception {
        Application app = TestApp.start();
        // Cleared so that getInstance below returns an instance created during this test.
        CurveCtrl.instance = null;
        Hexin hexin = Robolectric.buildActivity(Hexin.class).setup().get();
        PageStackManager pages = (PageStackManager) MiddlewareProxy.getUiManager();
        page = (DXJLMain) TestApp.openTab(hexin, 4002);
        TestApp.await(() -> page.mainList.adapter.getCount() == 2
                && pages.dialogs.get(DownloadManagerHolder.UPDATE_DIALOG_ID) != null);
        page.mainList.performItemClick(null, 0, 0);
        kline = page.viewPager.kline;
        ctrl = CurveCtrl.getInstance();
        MiddlewareProxy.uiManager = new PageStackManager(app) {
            @Override
            public void execute(UiAction action) {
                actions.add(action);
            }
        };
        // Copies the activity across so code that asks the UI manager for its activity, such as
        // handleTechClick's preference write and dialog, still finds one.
        MiddlewareProxy.uiManager.activity = pages.activity;
    }

    @Test
    public void pickedStocksDrawTheirKlineThroughCurveCtrl() throws Exception {
        String key = kline.pageKey;
        // Row 0's kline has six values ending in 10.26, extras 2 and 4, and params that end at 6;
        // DataManager's market map lists REQUEST_ID under key 1 within key 1.
        TestApp.await(() -> kline.curve.dataSet.values.length == 6);
        assertEquals(10.26, kline.curve.dataSet.values[5], 0);
        assertEquals(new HashSet<>(Arrays.asList(2, 4)), kline.curve.extras);
        assertEquals(6, kline.curve.getParams().getEnd());
        assertTrue(DataManager.getInstance().getMarketDataMap().get(1).get(1).contains(DXJLKlineView.REQUEST_ID));

        // Picking row 1 keeps the same pageKey and the single page entry; only the data changes,
        // to four values ending in 12.20.
        page.mainList.performItemClick(null, 1, 1);
        TestApp.await(() -> kline.curve.dataSet.values.length == 4);
        assertEquals(12.20, kline.curve.dataSet.values[3], 0);
        assertEquals(key, kline.pageKey);
        assertEquals(1, ctrl.pageMap.size());

        List<Map<String, String>> sent = new CopyOnWriteArrayList<>();
        // Wraps the FRAME_CURVE handler so it records each request's params before delegating to
        // the server's curve reply.
        StandInServer.instance.frames.put(DataManager.FRAME_CURVE, (p, c) -> {
            sent.add(c);
            return StandInServer.instance.curve(p, c);
        });
        RequestStruct other = new RequestStruct(2, "600000", new FenshiCurve());
        // With a second struct under the same key, setCurveTimeParam sends both requests; each
        // carries klinedate 20261216, and only the 600000 request leaves out klinecount.
        assertTrue(ctrl.addRequest(key, other));
        assertEquals(0, ctrl.setCurveTimeParam(key, 20261216, 0));
        TestApp.await(() -> sent.size() == 2);
        for (Map<String, String> c : sent) {
            assertEquals("20261216", c.get("klinedate"));
            assertEquals("600000".equals(c.get("2102")), !c.containsKey("klinecount"));
        }
        // Sets klinecount to 0 and resends; notifyRequestSend replaces the 0 with 60.
        other.extraParams.put("klinecount", "0");
        assertEquals(0, ctrl.notifyRequestSend(key));
        assertEquals("60", other.getExtraParams().get("klinecount"));
    }

    @Test
    public void dataReachesReceiversOnlyWhenDispatchLengthsAgree() throws Exception {
        FenshiCurve other = new FenshiCurve();
        RequestStruct struct = new RequestStruct(2, "000001", other);
        // The extra struct uses code 000001 and the day period, alongside the page's own request.
        struct.period = DXJLKlineView.PERIOD_DAY;
        ctrl.addRequest(kline.pageKey, struct);
        ctrl.notifyRequestSend(kline.pageKey);
        // Waits until the batch under this key has no replies outstanding, then idles the main
        // looper so delivery has run; both dispatch lengths are still -1 afterwards.
        TestApp.await(() -> DataManager.getInstance().batches.get(kline.pageKey).waiting == 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-1, other.dataSet.getDispatchLength());
        assertEquals(-1, kline.curve.dataSet.getDispatchLength());

        KlineData single = new KlineData();
        // Dispatch length 240 against a range ending at 241 does not agree, so the first arrival
        // is ignored; after setRange(0, 240, 1) the same object is delivered again and becomes the
        // kline's data set.
        single.setDispatchLength(240);
        single.setRange(0, 241, 1);
        ctrl.notifyAllDataArrival(new ArrayList<>(Arrays.asList(1)), new ArrayList<>(Arrays.asList(new DataResult(1, single))));
        single.setRange(0, 240, 1);
        ctrl.notifyAllDataArrival(new ArrayList<>(Arrays.asList(1)), new ArrayList<>(Arrays.asList(new DataResult(1, single))));
        TestApp.await(() -> kline.curve.dataSet == single);
    }

    @Test
    public void quanChangeWithoutRuntimeDataStopsAtTheRuntimeCheck() {
        // With runtimeDataManager null the call returns -1, yet the first struct's quan is already
        // 2, so the quan is stored before the runtime check stops the request.
        MiddlewareProxy.runtimeDataManager = null;
        CfqKlineData cfq = new CfqKlineData();
        cfq.klineData = new KlineData();
        assertEquals(-1, ctrl.notifyCfqKlineRequestSend(kline.pageKey, 2, cfq));
        assertEquals(2, ctrl.pageMap.get(kline.pageKey).getStructs().get(0).quan);
    }

    @Test
    public void eventTypesReachTheirListenerLists() {
        final List<String> heard = new ArrayList<>();
        String key = kline.pageKey;
        ctrl.setDataListener(key, (type, params) -> heard.add("sub" + type));
        ctrl.setRequestListener(key, (type, params) -> heard.add("main" + type));
        ctrl.setNotifyListener(key, (type, params) -> heard.add("aux" + type));
        ctrl.setDrawListener(key, (type, params) -> heard.add("index" + type));
        // Despite its name, this call installs the listener that type 13 reaches, as the current13
        // entry below shows.
        ctrl.removeListener(key, (type, params) -> heard.add("current" + type));
        // Types 2 and 5 return false even though their listeners run; 11, 6 and 13 return true; an
        // unknown type or key returns false and nothing is heard.
        assertFalse(ctrl.notifyCurveEvent(key, 2, null));
        assertFalse(ctrl.notifyCurveEvent(key, 5, null));
        assertTrue(ctrl.notifyCurveEvent(key, 11, null));
        assertTrue(ctrl.notifyCurveEvent(key, 6, null));
        assertTrue(ctrl.notifyCurveEvent(key, 13, null));
        assertFalse(ctrl.notifyCurveEvent(key, 99, null));
        assertFalse(ctrl.notifyCurveEvent("none", 2, null));
        assertEquals(Arrays.asList("sub2", "main5", "aux11", "index6", "current13"), heard);
    }

    @Test
    public void techClicksOpenTheirPagesByUserAndId() throws Exception {
        StockInfo stock = new StockInfo(0, "600000", "1");
        // Tech ids 7030 and 7006 open 2780 with the id as param, and 7006 also sets a guide flag
        // in preferences; id 100 opens 1721 with param 13.
        ctrl.handleTechClick(7030, stock);
        assertEquals(2780, actions.get(0).id);
        assertEquals(7030, actions.get(0).param.getValue());
        ctrl.handleTechClick(7006, stock);
        assertEquals(2780, actions.get(1).id);
        assertTrue(SharedPrefsUtils.prefs(MiddlewareProxy.getUiManager().getActivity(), "sp_show_curvecover_forguide")
                .getBoolean("sp_key_curvecover_tech7006", false));
        ctrl.handleTechClick(100, stock);
        assertEquals(1721, actions.get(2).id);
        assertEquals(13, actions.get(2).param.getValue());

        // For a normal user whose last flag is false, 101 opens 1720 only after an asynchronous
        // step, hence the await.
        MiddlewareProxy.setUserInfo(new UserInfo("100001", "", UserInfo.TYPE_NORMAL, false));
        ctrl.handleTechClick(101, stock);
        TestApp.await(() -> actions.size() == 4);
        assertEquals(1720, actions.get(3).id);

        // With the flag true, 7030 shows a dialog with tech_popup_message.
        MiddlewareProxy.setUserInfo(new UserInfo("100001", "", UserInfo.TYPE_NORMAL, true));
        ctrl.handleTechClick(7030, stock);
        assertEquals(MiddlewareProxy.getUiManager().getActivity().getString(R.string.tech_popup_message),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content)).getText().toString());
    }

    @Test
    public void xuanguPagesGetTheirUrlAndTitle() {
        // 7136 opens 2400 with the server's /xuangu/tech URL for macd and its title as params.
        ctrl.openXuanguTechPage(7136);
        UiAction xuangu = actions.get(0);
        assertEquals(2400, xuangu.id);
        assertArrayEquals(new Object[] {StandInServer.instance.baseUrl + "/xuangu/tech?name=macd", "MACD指标选股"},
                xuangu.param.params);
        // goToCfxfGuPage(0, 1) opens 2804 with a BrowserEntity for type hs and period day; with a
        // first argument of 7 nothing is added, so actions stays at 2.
        ctrl.goToCfxfGuPage(0, 1);
        CommonBrowserLayout.BrowserEntity page = (CommonBrowserLayout.BrowserEntity) actions.get(1).param.getValue();
        assertEquals(2804, actions.get(1).id);
        assertEquals(StandInServer.instance.baseUrl + "/xuangu/cfxf?type=hs&period=day", page.url);
        ctrl.goToCfxfGuPage(7, 1);
        assertEquals(2, actions.size());
        // requestCurveData adds a StockRequest for 2225 that carries the StockInfo with its null
        // name kept as is.
        ctrl.requestCurveData(new StockInfo(0, "000001", null), true);
        assertSame(StockRequest.class, actions.get(2).getClass());
        assertEquals(2225, actions.get(2).id);
        assertNull(((StockInfo) actions.get(2).param.getValue()).stockName);
    }
}
