/*
 * Holds one curve page's state: its title, selected view, current listener, request structs and
 * four listener lists. The getters return the live lists, so a caller that changes them changes
 * the page. The change methods write the same value into every struct in place. DataManager's
 * batches copy the list but keep these same struct objects, so a refresh there sends the new
 * values.
 */
package unnamed;

import java.util.ArrayList;

/**
 * A curve page: its key, the view it belongs to, its request structs and its listener lists.
 */
public class CurveCtrlPage {
    public String title;
    public CurveView selected;
    /**
     * Read here but never set in this class, so it stays 0 unless written directly.
     */
    public int predictionType;
    public CurveListener currentCurve;
    public final ArrayList<RequestStruct> structs = new ArrayList<>();
    public final ArrayList<CurveListener> subCurves = new ArrayList<>();
    public final ArrayList<CurveListener> indexCurves = new ArrayList<>();
    public final ArrayList<CurveListener> mainCurves = new ArrayList<>();
    public final ArrayList<CurveListener> auxCurves = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public CurveView getSelected() {
        return selected;
    }

    public void setSelected(CurveView view) {
        selected = view;
    }

    /**
     * Compares identity, so only the very view given to setSelected matches, and null matches
     * while none is set.
     */
    public boolean matchesSelected(CurveView view) {
        return selected == view;
    }

    public int getPredictionType() {
        return predictionType;
    }

    /**
     * The adders allow duplicates, so a listener added twice appears twice.
     */
    public void addSubCurve(CurveListener listener) {
        subCurves.add(listener);
    }

    public void addIndexCurve(CurveListener listener) {
        indexCurves.add(listener);
    }

    public void addMainCurve(CurveListener listener) {
        mainCurves.add(listener);
    }

    public void addAuxCurve(CurveListener listener) {
        auxCurves.add(listener);
    }

    public ArrayList<CurveListener> getSubCurves() {
        return subCurves;
    }

    public ArrayList<CurveListener> getIndexCurves() {
        return indexCurves;
    }

    public ArrayList<CurveListener> getMainCurves() {
        return mainCurves;
    }

    public ArrayList<CurveListener> getAuxCurves() {
        return auxCurves;
    }

    public CurveListener getCurrentCurve() {
        return currentCurve;
    }

    public void setCurrentCurve(CurveListener listener) {
        currentCurve = listener;
    }

    public ArrayList<RequestStruct> getStructs() {
        return structs;
    }

    public void addStruct(RequestStruct req) {
        structs.add(req);
    }

    /** Puts req in place of the struct with its request id, or adds it. */
    public void replaceStruct(RequestStruct req) {
        // Matches by request id. With ids 5 and 7 held, a req with id 7 replaces the second
        // struct, and a req with id 9 is appended.
        for (int i = 0; i < structs.size(); i++) {
            if (structs.get(i).getRequestId() == req.getRequestId()) {
                structs.set(i, req);
                return;
            }
        }
        structs.add(req);
    }

    public void clearStructs() {
        structs.clear();
    }

    /** Empties the page: structs, listeners and the current curve. */
    public void reset() {
        // Unlike clearStructs, this also drops every listener; the title, selected view and
        // predictionType stay.
        structs.clear();
        subCurves.clear();
        indexCurves.clear();
        mainCurves.clear();
        auxCurves.clear();
        currentCurve = null;
    }

    public void changeStructPeriod(int period) {
        // Every struct gets the same period, whatever its tech.
        for (RequestStruct struct : structs) {
            struct.period = period;
        }
    }

    public void changeStructQuan(int quan) {
        for (RequestStruct struct : structs) {
            struct.quan = quan;
        }
    }

    public void changeFenshiParams(long date, int flag) {
        for (RequestStruct struct : structs) {
            struct.fenshiDate = date;
            struct.fenshiFlag = flag;
        }
    }

    public void removeFenshiParams() {
        // Writes zeros, so structs sent afterwards still carry fenshidate 0.
        changeFenshiParams(0, 0);
    }

    public void changeKlineParams(long date, int type) {
        for (RequestStruct struct : structs) {
            struct.klineDate = date;
            struct.klineType = type;
        }
    }
}
