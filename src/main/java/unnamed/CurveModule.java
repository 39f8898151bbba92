/*
 * Declares the calls a controller takes. Views register, pages attach by string key, listeners and
 * request structs are set per page key, and results come back matched to request ids. Most setters
 * answer a boolean and the send and time calls answer an int, with their meanings left to the
 * implementation.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/**
 * The curve controller as views and the data manager call it: pages keyed by view, listeners and
 * requests per page, and data arrival.
 */
public interface CurveModule {
    int init();

    void addCurveView(CurveView view);

    void onPageAttached(String key, CurveView view);

    void removeCurve(String pageKey, CurveView view);

    void resumePage(String key);

    void resetPage(String key);

    boolean setDataListener(String key, CurveListener listener);

    boolean setDrawListener(String key, CurveListener listener);

    boolean setRequestListener(String key, CurveListener listener);

    boolean setNotifyListener(String key, CurveListener listener);

    void removeListener(String key, CurveListener listener);

    boolean addRequest(String key, RequestStruct req);

    boolean setRequestStruct(String key, RequestStruct req);

    int setCurveTimeParam(String key, long date, int type);

    int notifyRequestSend(String key);

    boolean notifyCurveEvent(String key, int type, CurveEvent params);

    void notifyDataArrival(int vid, DataResult data);

    /**
     * Parallel lists: DataManager fills both in struct order, so the i-th result answers the i-th
     * id.
     */
    void notifyAllDataArrival(ArrayList<Integer> vIds, ArrayList<DataResult> datas);

    void notifyPartialDataArrival(ArrayList<Integer> vIds, ArrayList<DataResult> datas);

    /**
     * DataManager passes the struct's request id and the marks parsed from column 9 of its answer.
     */
    void notifyExtraDataArrival(int techId, Set<Integer> extras);

    void notifyRuntimeChanged(int cmd);

    void clearAll();

    void handleTechClick(int techId, StockInfo stockInfo);

    void updateIndexParams(HashMap<Integer, HashMap<Integer, ArrayList<Integer>>> dataMap);
}
