/*
 * Holds one flag for trade login. reset sets it back to false, which is also its initial value.
 */
package unnamed;

/**
 * Whether trade is logged in.
 */
public class TradeState {
    public boolean loggedIn;

    public void reset() {
        loggedIn = false;
    }
}
