/*
 * Names an action that opens a page. The frame and page ids go to UiAction, and openInNewPage
 * starts as false.
 */
package unnamed;

/**
 * Opens page id in frame frameId.
 */
public class ActionRequest extends UiAction {
    /** Opens the page over the current one instead of in its place. */
    public boolean openInNewPage;

    public ActionRequest(int frameId, int id) {
        super(frameId, id);
    }
}
