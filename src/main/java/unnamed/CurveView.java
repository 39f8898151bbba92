/*
 * Callbacks into a view; on init the controller passes itself along with the page key.
 */
package unnamed;

/**
 * A view that draws the curves of a page.
 */
public interface CurveView {
    void notifyCurveCtrlInitComplete(String pageKey, CurveModule ctrl, boolean isNewPage);

    void notifyDraw();

    void notifyCFQChanage();
}
