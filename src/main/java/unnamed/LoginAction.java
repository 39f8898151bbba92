/*
 * A UiAction for signing in; PageStackManager answers it by calling the sign-in helper and never
 * pushes it as a page.
 */
package unnamed;

/**
 * Signs the user in.
 */
public class LoginAction extends UiAction {
    /**
     * Set once in the constructor and carried to whoever handles the action.
     */
    public final boolean silent;

    public LoginAction(int frameId, int id, boolean silent) {
        super(frameId, id);
        this.silent = silent;
    }
}
