/*
 * Adds a final resetType to the frameId and id that ActionRequest keeps.
 */
package unnamed;

/**
 * Opens page id on an emptied page stack.
 */
public class ResetPageRequest extends ActionRequest {
    public final int resetType;

    public ResetPageRequest(int frameId, int id, int resetType) {
        super(frameId, id);
        this.resetType = resetType;
    }
}
