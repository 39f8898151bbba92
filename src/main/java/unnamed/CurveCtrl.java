/*
 * Keeps one shared controller that links chart views to their data requests through a map of
 * pages, each keyed by a random UUID string handed to the view in addCurveView. Callers then use
 * that key to add or replace request structs and to register listeners, and the set/notify methods
 * change a page's structs before passing them to DataManager.requestData with a caller-specific
 * number as the third argument. Results come back through notifyDataArrival and its batch
 * variants, which post to the handler and route each result to the receiver of the struct whose
 * request id matches. init must run before any method that uses dataManager, because that field
 * stays null until then. The lower half turns indicator clicks and pay-config callbacks into
 * logged stats and page actions for the middleware.
 */
package unnamed;

import android.app.Application;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.android.component.TejiBuyDescriptionDialog;
import com.evtanix.android.component.v14.FragmentTejiBuyDescriptionDialog;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.UUID;

/**
 * The listener interfaces let DataManager, UserInfo and Request call back into this object; init
 * and onTechRequest register it with them.
 */
public class CurveCtrl implements
        CurveModule, SidChangeListener, ConfigDataListener, Request.Callback,
        ControlProvider {
    /**
     * Written by onTechRequest and read later by receiveSMSPayConfigData, so the stat logged for a
     * purchase dialog names the indicator that led to it.
     */
    public int lastNotifyId;

    /**
     * Keys are the UUID strings made in addCurveView. The map is a plain HashMap, read both by
     * direct callers and by runnables posted to the handler.
     */
    public HashMap<String, CurveCtrlPage> pageMap = null;

    /**
     * Null until init runs. Several methods dereference it without a check, so init has to be
     * called first.
     */
    public DataManager dataManager = null;

    public static CurveCtrl instance;

    public static final String TAG_CURVE_VIEW = "curveview";
    public static final String TAG_CURVE_CTRL = "curvectrl";
    public static final String TAG_CURVE_DATA = "curvedata";

    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so every posted data
     * delivery runs on that thread.
     */
    public Handler handler = null;
    public int curveType;

    public static final String CLICK_CFXF_PREFIX = "click.cfxf.";
    public static final String CLICK_YUN_PREFIX = "click.yun.";

    /**
     * Filled lazily on the first sendTechStat call, then reused.
     */
    public HashMap<Integer, String> techStatNames = null;

    /**
     * new Handler() needs a Looper on the current thread, so the first getInstance call must come
     * from a Looper thread such as the main thread.
     */
    public CurveCtrl() {
        pageMap = new HashMap<>();
        handler = new Handler();
    }

    /**
     * Synchronized, so two threads making the first call cannot create two instances.
     */
    public synchronized static CurveCtrl getInstance() {
        if (instance == null) {
            instance = new CurveCtrl();
        }
        return instance;
    }


    /**
     * Like the other three set*Listener methods, this returns false when the key has no page,
     * either because addCurveView never made it or because removeCurve removed it. The lists line
     * up with notifyCurveEvent types: sub curves get type 2, index curves 6, main curves 5 and aux
     * curves 11.
     */
    @Override
    public boolean setDataListener(String key, CurveListener listener) {
        CurveCtrlPage ctrlPage = pageMap.get(key);
        if (ctrlPage == null) {
            return false;
        }
        ctrlPage.addSubCurve(listener);
        return true;
    }

    @Override
    public boolean setDrawListener(String key, CurveListener listener) {
        CurveCtrlPage ctrlPage = pageMap.get(key);
        if (ctrlPage == null) {
            return false;
        }
        ctrlPage.addIndexCurve(listener);
        return true;
    }

    @Override
    public boolean setRequestListener(String key, CurveListener listener) {
        CurveCtrlPage ctrlPage = pageMap.get(key);
        if (ctrlPage == null) {
            return false;
        }
        ctrlPage.addMainCurve(listener);
        return true;
    }

    @Override
    public boolean setNotifyListener(String key, CurveListener listener) {
        CurveCtrlPage ctrlPage = pageMap.get(key);
        if (ctrlPage == null) {
            return false;
        }
        ctrlPage.addAuxCurve(listener);
        return true;
    }

    /**
     * Stores the listener as the page's current curve, which is the only listener that
     * notifyCurveEvent reaches for type 13.
     */
    @Override
    public void removeListener(String key, CurveListener listener) {
        CurveCtrlPage ctrlPage = pageMap.get(key);
        if (ctrlPage == null) {
            return;
        }
        ctrlPage.setCurrentCurve(listener);
    }

    /**
     * Does nothing; pages are created and found in addCurveView instead.
     */
    @Override
    public void onPageAttached(String key, CurveView view) {
    }

    /**
     * A null key or an unknown page is ignored without error, and the same holds for resumePage
     * and resetPage.
     */
    public void releasePage(String key) {
        if (pageMap == null || key == null)
            return;
        CurveCtrlPage page = pageMap.get(key);
        if (page != null) {
            page.removeFenshiParams();
        }
    }

    @Override
    public void resumePage(String key) {
        if (pageMap == null || key == null)
            return;
        CurveCtrlPage page = pageMap.get(key);
        if (page != null) {
            page.clearStructs();
        }
    }

    @Override
    public void resetPage(String key) {
        if (pageMap == null || key == null)
            return;
        CurveCtrlPage page = pageMap.get(key);
        if (page != null) {
            page.reset();
        }
    }


    /**
     * Always returns 0. Registers this object for sid and config changes on DataManager, and for
     * user changes only when user info already exists at call time.
     */
    @Override
    public int init() {

        dataManager = DataManager.getInstance();
        dataManager.init();
        dataManager.addSidListener(this);
        dataManager.addConfigListener(this);

        UserInfo userInfo = MiddlewareProxy.getUserInfo();
        if (userInfo != null) {
            userInfo.addListener(this);
        }
        return 0;
    }

    @Override
    public void onNameChanged(String oldName, String newName) {

    }


    /**
     * Refreshes only on a real change; TextUtils.equals treats two nulls as equal, so a
     * null-to-null call does nothing.
     */
    @Override
    public void onSidChanged(String oldSid, String newSid) {
        if (!TextUtils.equals(oldSid, newSid)) {
            dataManager.refresh();
        }
    }

    /**
     * Returns null for an unknown key, just as pageMap.get would.
     */
    public CurveCtrlPage getPage(String key) {
        if (pageMap.containsKey(key)) {
            return pageMap.get(key);
        }
        return null;
    }

    /**
     * A null key or struct throws IllegalStateException instead of returning false; an unknown
     * page returns false. The struct is appended with addStruct, not replaced.
     */
    @Override
    public boolean addRequest(String key, RequestStruct req) {
        AppLogger.debug(TAG_CURVE_CTRL, TAG_CURVE_CTRL + "_addRequest:pageKey=" + key);
        if (key == null || req == null) {
            throw new IllegalStateException("pageKey 和requestStruct 不能为空!");
        }
        CurveCtrlPage ctrlPage = pageMap.get(key);
        if (ctrlPage == null) {
            return false;
        }
        ctrlPage.addStruct(req);
        return true;
    }

    /**
     * Same checks as addRequest, but it calls replaceStruct, so an existing struct is swapped
     * rather than a new one added.
     */
    @Override
    public boolean setRequestStruct(String key, RequestStruct req) {
        AppLogger.debug(TAG_CURVE_CTRL, TAG_CURVE_CTRL + "_addRequest:pageKey=" + key);
        if (key == null || req == null) {
            throw new IllegalStateException("pageKey 和requestStruct 不能为空!");
        }
        CurveCtrlPage ctrlPage = pageMap.get(key);
        if (ctrlPage == null) {
            return false;
        }
        ctrlPage.replaceStruct(req);
        return true;
    }

    /**
     * Changes the period on the page's structs, then re-requests all of them with 2 as the third
     * argument. Returns -1 only when the key has no page.
     */
    public int setCurveParam(String key, int index) {
        CurveCtrlPage ctrlPage = pageMap.get(key);
        if (ctrlPage == null) {
            return -1;
        }
        ctrlPage.changeStructPeriod(index);
        dataManager.requestData(ctrlPage.getTitle(), ctrlPage.getStructs(), 2);
        return 0;
    }

    /**
     * Applies the date and flag to the page's fenshi params, then re-requests every struct with 5.
     * setCurveTimeParam below does the same for kline params with 3.
     */
    public boolean setCurveTime(String key, long date, int flag) {

        CurveCtrlPage ctrlPage = pageMap.get(key);
        if (ctrlPage != null) {
            ctrlPage.changeFenshiParams(date, flag);
            dataManager.requestData(ctrlPage.getTitle(), ctrlPage.getStructs(), 5);
            return true;
        }
        return false;
    }

    @Override
    public int setCurveTimeParam(String key, long date, int type) {
        CurveCtrlPage ctrlPage = pageMap.get(key);
        if (ctrlPage != null) {
            ctrlPage.changeKlineParams(date, type);
            dataManager.requestData(ctrlPage.getTitle(), ctrlPage.getStructs(), 3);
            return 0;
        }
        return -1;
    }

    /**
     * syncKlineCount runs before the request so every struct that carries a "klinecount" extra
     * asks for as many bars as the page's K-line curve. The third argument comes from the page's
     * prediction type, not a fixed number.
     */
    @Override
    public int notifyRequestSend(String key) {
        CurveCtrlPage ctrlPage = pageMap.get(key);
        if (ctrlPage != null) {
            ArrayList<RequestStruct> structs = ctrlPage.getStructs();
            if (structs != null) {
                AppLogger.debug(TAG_CURVE_CTRL, TAG_CURVE_CTRL + "_notifyRequestSend:pageKey=" + key
                        + ",size=" + structs.size());
                syncKlineCount(structs);
                dataManager.requestData(ctrlPage.getTitle(), ctrlPage.getStructs(), ctrlPage.getPredictionType());
                return 0;
            }
        }
        return -1;
    }

    /**
     * The page keeps the replaced struct, but only a one-element list holding it is sent, with 1,
     * so the page's other curves do not fetch again.
     */
    public int notifyTechChanged(String key, RequestStruct req) {

        AppLogger.debug(TAG_CURVE_CTRL, TAG_CURVE_CTRL + "_notifyTechChanged:");
        CurveCtrlPage ctrlPage = pageMap.get(key);
        if (ctrlPage != null) {
            ctrlPage.replaceStruct(req);
            ArrayList<RequestStruct> tmpReq = new ArrayList<RequestStruct>();
            tmpReq.add(req);
            dataManager.requestData(ctrlPage.getTitle(), tmpReq, 1);
            return 0;
        }
        return -1;
    }


    /**
     * Returns true only when a redraw happened or the type is 13. For example, type 6 notifies the
     * index curves, redraws the selected view and returns true. Type 2 notifies the sub curves but
     * returns false because it never redraws. A type with no case leaves listeners null and
     * returns false without notifying anyone.
     */
    @Override
    public boolean notifyCurveEvent(String key, int type, CurveEvent params) {
        CurveCtrlPage ctrlPage = pageMap.get(key);
        if (ctrlPage == null) {
            return false;
        }

        ArrayList<CurveListener> listeners = null;
        boolean isNotifyDraw = false;
        switch (type) {
            case 2:
                listeners = ctrlPage.getSubCurves();
                break;
            case 5:
                listeners = ctrlPage.getMainCurves();
                break;
            case 11:
                listeners = ctrlPage.getAuxCurves();
                isNotifyDraw = true;
                break;
            case 6:
                listeners = ctrlPage.getIndexCurves();
                isNotifyDraw = true;
                break;
            case 13:
                // only the current curve receives this event
                CurveListener currentCurve = ctrlPage.getCurrentCurve();
                if (currentCurve != null) {
                    currentCurve.onCurveEvent(type, params);
                }
                return true;

        }

        if (listeners == null) {
            return false;
        }
        for (CurveListener listener : listeners) {
            listener.onCurveEvent(type, params);
        }

        // Only types 11 and 6 set isNotifyDraw, so only they trigger notifyDraw.
        CurveView view = ctrlPage.getSelected();
        if (view != null && isNotifyDraw) {
            view.notifyDraw();
            return true;
        }
        return false;
    }

    /**
     * The key goes straight to DataManager, which must already be set by init.
     */
    public void stopRequest(String key) {
        dataManager.pauseRequest(key);
    }

    /**
     * Does nothing before init, because dataManager is still null.
     */
    public void setRuntimeData(String key, Object value, boolean refresh) {
        if (dataManager != null) {
            dataManager.setRuntimeValue(key, value, refresh);
        }
    }


    /**
     * Reuses the first page whose selected view matches, and passes false as the third argument so
     * the view knows the page already existed. When no page matches, a new page keyed by a fresh
     * UUID is created with the view selected, and true is passed. A null view is ignored.
     */
    @Override
    public void addCurveView(CurveView view) {
        if (view == null) {
            return;
        }

        boolean isFind = false;
        CurveCtrlPage mkPage = null;
        Iterator<String> iterator = pageMap.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            CurveCtrlPage page = pageMap.get(key);
            if (page.matchesSelected(view)) {
                isFind = true;
                mkPage = page;
                break;
            }
        }
        if (!isFind) {
            String keyStr = UUID.randomUUID().toString();
            CurveCtrlPage page = new CurveCtrlPage();
            page.setTitle(keyStr);
            page.setSelected(view);
            pageMap.put(keyStr, page);
            view.notifyCurveCtrlInitComplete(keyStr, this, true);
        } else {
            if (mkPage != null) {
                view.notifyCurveCtrlInitComplete(mkPage.getTitle(), this, false);
            }
        }

    }

    /**
     * After removal, calls with this key return false or -1. The middleware's temporary real-data
     * request list and DataManager's entry for the key are cleared as well.
     */
    @Override
    public void removeCurve(String pageKey, CurveView view) {
        AppLogger.debug(TAG_CURVE_CTRL, TAG_CURVE_CTRL + "_onCurveRemove:key=" + pageKey + ",size=" + pageMap.size());
        if (pageMap != null) {
            pageMap.remove(pageKey);
        }

        MiddlewareProxy.justClearTempRequestListForRealdata();

        dataManager.removeCurve(pageKey);
    }

    /**
     * The receiver is looked up inside the posted runnable, not at post time. If the page is
     * removed in between, or no struct has this id, the data is dropped.
     */
    @Override
    public void notifyDataArrival(final int vid, final DataResult data) {
        AppLogger.debug(TAG_CURVE_CTRL, TAG_CURVE_CTRL + "_notifyDataArrival:vid=" + vid);

        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    DataReceiver view = findViewByRequestId(vid);
                    if (view != null) {
                        view.onData(data);
                    }
                }
            });
        }
    }

    /**
     * Linear scan over every page and struct that returns the receiver of the first struct whose
     * id matches. HashMap iteration order is not defined, so if two pages share an id, which one
     * answers is not fixed.
     */
    private DataReceiver findViewByRequestId(int requestId) {
        if (pageMap == null) {
            return null;
        }
        for (String key : pageMap.keySet()) {
            CurveCtrlPage page = pageMap.get(key);
            if (page.getStructs() != null) {
                for (RequestStruct struct : page.getStructs()) {
                    if (struct.getRequestId() == requestId) {
                        return struct.getReceiver();
                    }
                }
            }
        }
        return null;
    }

    /**
     * Delivers a batch only when every result agrees on the time-axis length; otherwise nothing is
     * delivered and only logs are written. The two lists must be the same size, or
     * IllegalStateException is thrown.
     */
    @Override
    public void notifyAllDataArrival(final ArrayList<Integer> vIds, final ArrayList<DataResult> datas) {

        int vLeth = vIds.size();
        if (vLeth != datas.size()) {
            throw new IllegalStateException("notifyAllDataArrival");
        }
        int dispathlegth = -1;
        int dispathUp = -1;
        boolean isDispathlegth = true;
        // With a single result, its dispatch length must equal its range's total point count. For
        // example, 240 and 240 is delivered, but 240 and 200 is not. A null data set leaves the
        // length at -1, which also blocks delivery.
        if (vLeth == 1) {
            CurveDataSet dataSet = datas.get(0).getDataSet();
            if (dataSet != null) {
                dispathlegth = dataSet.getDispatchLength();
                if (dataSet.getRange() != null) {
                    dispathUp = dataSet.getRange().getTotalPoint();
                }
            }
            if (dispathlegth != dispathUp) {
                isDispathlegth = false;
            }
            if (dispathlegth == -1) {
                isDispathlegth = false;
            }
        } else {
            // The first non-null data set sets the expected length, and any later one that differs
            // clears the flag. For example, 120 and 120 is delivered, but 120 and 100 is not. Null
            // data sets are skipped in the comparison.
            for (int i = 0; i < vLeth; i++) {
                CurveDataSet dataSet = datas.get(i).getDataSet();
                if (dataSet != null) {
                    int dispathlegthTempory = dataSet.getDispatchLength();
                    if (dispathlegthTempory != dispathlegth && dispathlegth != -1) {
                        isDispathlegth = false;

                    } else {
                        dispathlegth = dispathlegthTempory;
                    }
                }
            }
        }
        // Each non-null data set is stamped with the common length before its result is posted on
        // its own through notifyDataArrival.
        if (isDispathlegth) {
            for (int i = 0; i < vLeth; i++) {
                DataResult result = datas.get(i);

                KlineData kline = result.getDataSet();
                if (kline != null) {
                    kline.setDispatchLength(dispathlegth);
                }

                notifyDataArrival(vIds.get(i), result);
                AppLogger.info(TAG_CURVE_DATA, "----CurveCtrlNew_notifyAllDataArrival():vLength=" + vLeth + "--时间轴数据相等--" + "dispathlegth=" + dispathlegth + ", techid=" + result.getTechId());
            }

        } else {
            // A mismatched batch is dropped. For two or more results, each length is logged so the
            // disagreement can be seen.
            if (vLeth == 1) {
                AppLogger.info(TAG_CURVE_DATA, "vLegth =1 时间轴数据不相等" + "----vUp =" + dispathUp + "----vDown=" + dispathlegth);
            } else {
                for (int i = 0; i < vLeth; i++) {
                    CurveDataSet dataObserve = datas.get(i).getDataSet();
                    if (dataObserve != null) {
                        dispathlegth = dataObserve.getDispatchLength();
                        AppLogger.info(TAG_CURVE_DATA, "vLegth =2 时间轴数据不相等" + "----vId =" + vIds.get(i) + "----dispathlegth=" + dispathlegth);
                    }
                }
            }
        }
    }

    /**
     * Unlike notifyAllDataArrival, no length agreement is checked: each result is posted on its
     * own. Null lists or lists of different sizes are ignored without error.
     */
    @Override
    public void notifyPartialDataArrival(
            final ArrayList<Integer> vIds,
            final ArrayList<DataResult> datas) {
        if (vIds == null || datas == null || vIds.size() != datas.size()) {
            return;
        }
        for (int i = 0; i < vIds.size(); i++) {
            DataResult data = datas.get(i);
            CurveDataSet dataSet = data.getDataSet();
            if (dataSet != null) {
                dataSet.setDispatchLength(dataSet.getDispatchLength());
            }
            notifyDataArrival(vIds.get(i), data);
        }
    }

    @Override
    public String getUserLicense() {
        return "ctrlnew";
    }

    @Override
    public boolean isMultiable() {
        return false;
    }


    /**
     * Delegates to DataManager, so init must have run.
     */
    @Override
    public HashMap<Integer, HashMap<Integer, ArrayList<Integer>>> getCurveDataMap() {
        return dataManager.getMarketDataMap();
    }

    /**
     * Returns -1 for an unknown page. When cfqKlineData holds kline data of a period that is not
     * big, the curves are updated in place without a new request. In every other case (no
     * cfqKlineData, or a big period), all structs are re-requested with 4.
     */
    public int notifyCfqKlineRequestSend(String formId, final int state, CfqKlineData cfqKlineData) {
        AppLogger.debug("curvectrl", "curvectrl_notifyCFQKlineRequestSend:key=" + formId + ",state=" + state);
        CurveCtrlPage ctrlPage = pageMap.get(formId);
        if (ctrlPage == null) {
            return -1;
        }
        if (MiddlewareProxy.getmRuntimeDataManager() != null) {
            MiddlewareProxy.getmRuntimeDataManager().getCache().setState(state);
        }
        // The quan state goes into the runtime cache (when there is one) and the page structs
        // before any branch. It stays applied even when a later check returns -1.
        ctrlPage.changeStructQuan(state);
        if (cfqKlineData != null) {

            // A non-null wrapper with no kline data returns -1 after the state has been applied
            // but before any request is sent.
            KlineData klineData = cfqKlineData.getKlineData();
            if (klineData == null) {
                return -1;
            }
            int period = klineData.getPeriod();
            if (!HexinUtils.isBigPeriod(period)) {
                if (ctrlPage.getStructs() != null && ctrlPage.getStructs().size() > 0) {
                    for (int i = 0; i < ctrlPage.getStructs().size(); i++) {
                        RequestStruct struct = ctrlPage.getStructs().get(i);
                        // Aux structs backed by a KlineCurve keep their mode and get the new
                        // state, a range rebuilt from the curve params and the flag, then are
                        // refreshed along with the curve. Non-aux FenshiCurve receivers get the
                        // same settings without a refresh. Receivers of other types are skipped.
                        if (struct.isAuxRequest()) {
                            if (struct.getReceiver() instanceof KlineCurve) {
                                KlineCurve conventionalCurve = (KlineCurve) struct.getReceiver();
                                CurveDataSet dataSet = conventionalCurve.getDataSet();
                                int mode = dataSet.getMode();
                                dataSet.setMode(mode, state);
                                dataSet.setRange(conventionalCurve.getParams().getStart(), conventionalCurve.getParams().getEnd(), conventionalCurve.getParams().getStep());
                                dataSet.setFlag(state);
                                dataSet.refresh();
                                conventionalCurve.refreshCurve();
                            }
                        } else {
                            if (struct.getReceiver() instanceof FenshiCurve) {
                                FenshiCurve curve = (FenshiCurve) struct.getReceiver();
                                CurveDataSet dataSet = curve.getDataSet();
                                int mode = dataSet.getMode();
                                dataSet.setMode(mode, state);
                                dataSet.setRange(curve.getParams().getStart(), curve.getParams().getEnd(), curve.getParams().getStep());
                                dataSet.setFlag(state);
                            }
                        }
                    }
                }

                // By this point the data sets above have already been changed, so returning -1
                // here leaves those changes in place with no redraw.
                if (MiddlewareProxy.getmRuntimeDataManager() == null) {
                    return -1;
                }

                // The selected view is told about the change and redrawn; the in-place path
                // returns 0 without a network request.
                CurveView curveView = ctrlPage.getSelected();
                if (curveView != null) {
                    curveView.notifyCFQChanage();
                    curveView.notifyDraw();
                }
                return 0;
            }
        }

        // A new list is passed, so DataManager does not hold the page's own list, though the
        // structs inside are shared. If dataManager is null the method still returns 0.
        if (dataManager != null) {
            ArrayList<RequestStruct> structs = new ArrayList<>();
            if (ctrlPage.getStructs() != null && ctrlPage.getStructs().size() > 0) {
                structs.addAll(ctrlPage.getStructs());
            }
            dataManager.requestData(ctrlPage.getTitle(), structs, 4);
        }

        return 0;
    }

    /**
     * Clears the runtime cache for cmd when a runtime data manager exists, then refreshes
     * DataManager data if init has run.
     */
    @Override
    public void notifyRuntimeChanged(int cmd) {
        if (MiddlewareProxy.getmRuntimeDataManager() != null) {
            MiddlewareProxy.getmRuntimeDataManager().clear(cmd);
        }
        if (dataManager != null) {
            dataManager.refresh();
        }
    }

    /**
     * Clears the structs on every page, but the pages stay in the map, so their keys remain valid.
     */
    @Override
    public void clearAll() {
        for (String key : pageMap.keySet()) {
            pageMap.get(key).clearStructs();
        }
    }

    /**
     * Does nothing when buildCfxfUrl returns null. Otherwise it opens a browser page titled from
     * the string resource, in a new page.
     */
    public void goToCfxfGuPage(int type, int period) {
        String url = buildCfxfUrl(type, period);
        AppLogger.info(TAG_CURVE_VIEW, "notifyGoCFXFXGPage():xfxgUrl=" + url);

        if (url != null) {
            ActionRequest tmpRequest = new ActionRequest(1, 2804);
            String title = HexinApplication.getInstance().getString(R.string.ths_cfxf);
            tmpRequest.setParam(new RuntimeParam(19, CommonBrowserLayout.createCommonBrowserEnity(title, url)));
            tmpRequest.openInNewPage = true;
            MiddlewareProxy.executorAction(tmpRequest);
        }
    }

    /**
     * Maps the id to a config page: 100 and 7133 give 13, 101 gives 4, and any other id gives 0.
     * With no user info or an empty user id, it logs a stat and opens action 1721 with that page.
     * Otherwise it fetches the URL that TechConfigManager gives for the page, with this object as
     * the request callback.
     */
    private void onTechRequest(int lastNotifyId, StockInfo stockInfo) {
        this.lastNotifyId = lastNotifyId;
        int page = 0;
        switch (lastNotifyId) {
            case 100:
                page = 13;
                break;
            case 101:
                page = 4;
                break;
            case 7133:
                page = 13;
                break;
        }

        UserInfo userinfo = MiddlewareProxy.getUserInfo();
        String userid = "";
        if (userinfo != null) {
            userid = userinfo.getUserId();
        }
        if (TextUtils.isEmpty(userid)) {
            String statParam = "zhedang." + ActionLogger.idToString(lastNotifyId);
            ActionLogger.logAction(1, statParam, true, null, stockInfo
                    , new StatParam(String.valueOf(1721)));

            UiAction uiAction = new ActionRequest(1, 1721);
            uiAction.setParam(new ObjectParam(0, page));
            MiddlewareProxy.executorAction(uiAction);
        } else {
            String url = TechConfigManager.getInstance().getUrl(page);
            if (url != null) {
                Request request = new Request();
                request.setUrl(url);
                request.setCallback(this);
                request.request();
            }
        }
    }

    public int getCurveType() {
        return curveType;
    }

    /**
     * Pure delegation; all the branching is in onTechClick.
     */
    @Override
    public void handleTechClick(int techId, final StockInfo stockInfo) {
        onTechClick(techId, stockInfo);
    }

    /**
     * The switch only runs when user info exists and reports not logged in; null user info or a
     * logged-in user shows the popup instead. For example, 7130 logs a stat and opens action 2780
     * with 7130 as parameter 20. 7006 logs and may show the cover guide. Any unlisted id, such as
     * 100, goes to onTechRequest.
     */
    private void onTechClick(final int techId, StockInfo stockInfo) {

        UserInfo userinfo = MiddlewareProxy.getUserInfo();
        if (userinfo != null && !userinfo.isLoggedIn()) {
            switch (techId) {
                case 7006:
                    sendTechStat(techId, 2780, stockInfo);
                    showCurveCoverGuide(techId);
                    return;
                case 7030:
                case 7031:
                case 7032:
                case 7130:
                case 7131:
                case 7132:
                case 7134:
                case 7135:
                case 7136:
                case 7137:
                case 7138:
                case 7139:
                case 7140:
                    break;
                default:
                    onTechRequest(techId, stockInfo);
                    return;
            }
            sendTechStat(techId, 2780, stockInfo);

            UiAction showTechRequest = new ActionRequest(1, 2780);
            showTechRequest.setParam(new RuntimeParam(20, Integer.valueOf(techId)));
            MiddlewareProxy.executorAction(showTechRequest);
        } else {
            PopupManager.getInstance().show();
        }
    }

    /**
     * Acts only when the tech has non-empty cover text. For 7006 it sets the preference key
     * "sp_key_curvecover_tech7006" to true and then opens 2780. Without cover text nothing opens,
     * although the caller has already logged the stat.
     */
    private void showCurveCoverGuide(int techId) {
        if (!TextUtils.isEmpty(CurveCoverConfig.getCoverText(techId))) {
            String key = "sp_key_curvecover_tech".concat("" + techId);
            SharedPrefsUtils.putBoolean(HexinApplication.getInstance(), "sp_show_curvecover_forguide", key, true);
            UiAction uiAction = new ActionRequest(1, 2780);
            uiAction.setParam(new RuntimeParam(20, Integer.valueOf(techId)));
            MiddlewareProxy.executorAction(uiAction);
        }
    }

    /**
     * Logs only when the id has an entry in techStatNames and tid is not -1, so ids such as 100
     * produce no stat.
     */
    private void sendTechStat(int techId, int tid, StockInfo stockInfo) {
        if (techStatNames == null) {
            techStatNames = new HashMap<>();
            techStatNames.put(7031, "mar_all_207_fenshi_ddjl");
            techStatNames.put(7030, "mar_all_207_fenshi_bbd");
            techStatNames.put(7131, "mar_all_207_kxian_ddjl");
            techStatNames.put(7130, "mar_all_207_kxian_bbd");
            techStatNames.put(7032, "mar_all_207_fenshi_ddje");
            techStatNames.put(7132, "mar_all_207_kxian_ddje");
            techStatNames.put(7136, "mar_all_231_kxian_macdy");
            techStatNames.put(7137, "mar_all_231_kxian_kdjy");
            techStatNames.put(7138, "mar_all_231_kxian_wry");
            techStatNames.put(7139, "mar_all_231_kxian_rsiy");
            techStatNames.put(7134, "mar_all_115_kxian_sqdb");
            techStatNames.put(7135, "mar_all_115_kxian_dpqyb");
            techStatNames.put(7140, "mar_all_196_kxian_dxb");
            techStatNames.put(7133, "mar_all_207_kxian_zlmm");
            techStatNames.put(7006, "free_kaitong_fundfight");
        }
        String key = techStatNames.get(techId);
        String statParam = "zhedang." + ActionLogger.idToString(techId);
        if (!TextUtils.isEmpty(key) && tid != -1) {
            ActionLogger.logAction(1, statParam, true, null, stockInfo, new StatParam(String.valueOf(tid), null, key));
        }
    }

    /**
     * Runs on the handler thread. In each page, only the first non-aux struct whose request id
     * equals techId gets the extras, so each page delivers at most once.
     */
    @Override
    public void notifyExtraDataArrival(final int techId, final Set<Integer> extras) {
        if (pageMap == null)
            return;

        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (String key : pageMap.keySet()) {
                        CurveCtrlPage page = pageMap.get(key);
                        ArrayList<RequestStruct> structs = page.getStructs();
                        if (structs == null)
                            continue;
                        for (int i = 0, len = structs.size(); i < len; i++) {
                            RequestStruct struct = structs.get(i);
                            if (struct.getRequestId() == techId && struct.getReceiver() != null && !struct.isAuxRequest()) {
                                struct.getReceiver().onExtraData(extras);
                                break;
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Unlike notifyExtraDataArrival, this runs on the caller's thread. Every non-aux receiver on
     * every page gets the same map.
     */
    @Override
    public void updateIndexParams(
            HashMap<Integer, HashMap<Integer, ArrayList<Integer>>> dataMap) {

        if (pageMap == null)
            return;
        CurveCtrlPage ctrlPage;

        for (String key : pageMap.keySet()) {
            ctrlPage = pageMap.get(key);
            ArrayList<RequestStruct> structs = ctrlPage.getStructs();
            if (structs == null)
                continue;
            for (int i = 0, len = structs.size(); i < len; i++) {
                RequestStruct struct = structs.get(i);
                if (struct.getReceiver() != null && !struct.isAuxRequest()) {
                    struct.getReceiver().updateIndexParams(dataMap);
                }
            }
        }

    }

    /**
     * Returns null when there is no application, or when the type or period has no mapping or maps
     * to an empty string. The format string gets the type text first, then the period text.
     */
    private String buildCfxfUrl(int type, int period) {
        String url = null;
        Application app = HexinApplication.getInstance();
        if (app != null) {
            String typeStr = CurveUtils.cfxfStockMap.get(type);
            String periodStr = CurveUtils.cfxfPeriodMap.get(period);

            if (typeStr != null && periodStr != null && !"".equals(typeStr) && !"".equals(periodStr)) {
                url = String.format(app.getString(R.string.cfxf_xuangu_url)
                        , typeStr, periodStr);
            }
        }
        return url;
    }

    public void setCurveType(int type) {
        curveType = type;
    }

    /**
     * A missing market is looked up and written back into the caller's StockInfo. If it is still
     * empty, nothing is sent. isTaiGuo chooses action 2225 instead of 2210, and the request
     * carries a fresh StockInfo and runs async.
     */
    public void requestCurveData(StockInfo stockInfo, boolean isTaiGuo) {
        if (stockInfo == null || TextUtils.isEmpty(stockInfo.stockCode)) {
            return;
        }

        String market = stockInfo.market;
        if (TextUtils.isEmpty(market)) {
            market = MiddlewareProxy.getStockMarket(stockInfo.stockCode);
            stockInfo.market = market;
        }
        if (TextUtils.isEmpty(market)) {
            return;
        }
        RequestGuard.reset();
        int type = isTaiGuo ? 2225 : 2210;
        StockRequest action = new StockRequest(1, type, (byte) 1, market);
        StockInfo sInfo = new StockInfo(stockInfo.type, stockInfo.stockCode, market);
        action.setParam(new ObjectParam(1, sInfo));
        action.setAsync(true);
        MiddlewareProxy.executorAction(action);
    }

    /**
     * configData must hold an Integer under dataIDS[2], because the cast unboxes it. The dialog
     * work is posted to the UI manager's handler; if there is no UI manager or handler, nothing is
     * shown.
     */
    @Override
    public void receiveSMSPayConfigData(final HashMap<Integer, Object> configData) {
        final int smsType = (int) configData.get(TejiBuyDescriptionDialog.dataIDS[2]);
        if (MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getHandler() != null) {
            MiddlewareProxy.getUiManager().getHandler().post(new Runnable() {
                @Override
                public void run() {
                    showSmsDialog();
                }

                private void showSmsDialog() {
                    int page = 0;//这个字段用于填充ActionRequest参数
                    UiAction uiAction = null;
                    // For these three types, builds older than API 14 go through action 2788,
                    // while newer ones show the fragment dialog directly and leave uiAction null,
                    // so no stat is logged. The two- and three-message types open 1719 and 1720,
                    // and other types do nothing.
                    if (smsType == TejiBuyDescriptionDialog.ONESENDSMS || smsType == TejiBuyDescriptionDialog.GOTOJINGDOU || smsType == TejiBuyDescriptionDialog.URLBUY) {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                            page = 2788;
                            uiAction = new ActionRequest(1, page);
                            uiAction.setParam(new ObjectParam(0, configData));
                        } else {
                            new FragmentTejiBuyDescriptionDialog(configData)
                                    .show(MiddlewareProxy.getUiManager().getActivity().getFragmentManager(), "dialog");
                        }
                    } else if (smsType == TejiBuyDescriptionDialog.TWOSENDSMS) {
                        page = 1719;
                        uiAction = new ActionRequest(1, page);
                        uiAction.setParam(new ObjectParam(0, configData));
                    } else if (smsType == TejiBuyDescriptionDialog.THREESENDSMS) {
                        page = 1720;
                        uiAction = new ActionRequest(1, page);
                        uiAction.setParam(new ObjectParam(0, configData));
                    }

                    // The stat uses lastNotifyId from the most recent onTechRequest and is logged
                    // only when an action is about to run.
                    if (uiAction != null) {
                        if (page != -1) {
                            String statParam = "zhedang." + ActionLogger.idToString(lastNotifyId);
                            ActionLogger.logAction(1, statParam, true, null, null
                                    , new StatParam(String.valueOf(1721)));
                        }
                        MiddlewareProxy.executorAction(uiAction);
                    }
                }
            });
        }
    }

    /**
     * Skips everything when the first struct's stock code is not valid. The count is taken from
     * the first KlineCurve receiver and written only into structs that already have a "klinecount"
     * extra; the key is never added. For example, with a KlineCurve of 300 bars, a struct holding
     * "100" becomes "300".
     */
    private void syncKlineCount(ArrayList<RequestStruct> structs) {
        if (structs == null || structs.size() <= 0) {
            return;
        }
        RequestStruct firstStruct = structs.get(0);
        String code = firstStruct.getStockCode();
        if (!CurveUtils.isValidStock(code)) {
            return;
        }
        int klineCount = -1;
        for (int i = 0, len = structs.size(); i < len; i++) {
            RequestStruct tmp = structs.get(i);
            if (tmp.getReceiver() instanceof KlineCurve) {
                klineCount = ((KlineCurve) tmp.getReceiver()).getKlineCount();
                break;
            }
        }
        if (klineCount != -1) {
            for (int i = 0, len = structs.size(); i < len; i++) {
                RequestStruct tmp = structs.get(i);
                HashMap<String, String> extraHashMap = tmp.getExtraParams();
                if (extraHashMap != null && extraHashMap.containsKey("klinecount")) {
                    extraHashMap.put("klinecount", String.valueOf(klineCount));
                }
            }
        }
    }

    /**
     * Only 7136 to 7139 have names: for example, 7137 gives "kdj" in the URL and "KDJ" before the
     * title suffix. Other ids leave the name empty in both the URL and the title.
     */
    public void openXuanguTechPage(int techId) {
        String techName = "";
        switch (techId) {
            case 7136:
                techName = "macd";
                break;
            case 7137:
                techName = "kdj";
                break;
            case 7138:
                techName = "wr";
                break;
            case 7139:
                techName = "rsi";
                break;
            default:
                break;
        }
        UiAction uiAction = new ActionRequest(1, 2400);
        RuntimeParam param = new ObjectParam(35, null);
        String url = String.format(HexinApplication.getInstance().getString(R.string.xuangu_tech_url), techName);
        String titleName = techName.toUpperCase() + HexinApplication.getInstance().getResources().getString(R.string.xugu_page_title);
        param.setParams(new String[]{url, titleName});
        uiAction.setParam(param);
        MiddlewareProxy.executorAction(uiAction);
    }

}
