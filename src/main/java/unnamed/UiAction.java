/*
 * Base for actions that the UI manager executes. The frame id and page id are fixed at
 * construction. The param and flag can change later, as the builder in UiActionFactory does.
 */
package unnamed;

/**
 * An action handed to the UI manager: the frame it runs in, the page id, a param and a flag.
 */
public abstract class UiAction {
    public final int frameId;
    public final int id;
    public RuntimeParam param;
    public boolean flag;

    protected UiAction(int frameId, int id) {
        this.frameId = frameId;
        this.id = id;
    }

    public void setParam(RuntimeParam param) {
        this.param = param;
    }
}
