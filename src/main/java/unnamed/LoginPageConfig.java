/*
 * Holds the trade login page id; PageStackManager calls the sign-in helper whenever this id is
 * pushed.
 */
package unnamed;

public class LoginPageConfig {
    /** The trade login page. */
    public static final int LOGIN_PAGE_ID = 2602;

    public static int getLoginPageId() {
        return LOGIN_PAGE_ID;
    }
}
