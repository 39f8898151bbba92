/*
 * Fixed page ids, with getters, that the navigation falls back on.
 */
package unnamed;

/**
 * Page ids the navigation falls back on.
 */
public class PageIdConfig {
    /** The user center, first of the tab bar's pages. */
    public static final int HOME_PAGE_ID = 4001;
    /** The trade first page. */
    public static final int ACCOUNT_PAGE_ID = 4006;
    /** Not a page: closes the page on top of the stack. */
    public static final int BACK_PAGE_ID = -1;

    public static int getHomePageId() {
        return HOME_PAGE_ID;
    }

    public static int getAccountPageId() {
        return ACCOUNT_PAGE_ID;
    }

    /**
     * PageStackManager compares each action's id with this value and closes the top page instead
     * of pushing.
     */
    public static int getBackPageId() {
        return BACK_PAGE_ID;
    }
}
