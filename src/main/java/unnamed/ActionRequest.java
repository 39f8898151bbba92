package unnamed;

/**
 * Opens page id in frame frameId.
 */
public class ActionRequest extends UiAction {
    public ActionRequest(int frameId, int id) {
        super(frameId, id);
    }
}
