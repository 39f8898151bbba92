/*
 * Keeps one shared list of trade accounts and the active one. The default is whatever sits first
 * in the list. logout clears only the active account and leaves the list as it is.
 */
package unnamed;

import java.util.ArrayList;

/**
 * The user's trade accounts; the first is the default, the active one is logged in to trade.
 */
public class TradeAccountManager {
    public static final TradeAccountManager instance = new TradeAccountManager();

    public final ArrayList<TradeAccount> accounts = new ArrayList<>();
    public TradeAccount activeAccount;

    public static TradeAccountManager getInstance() {
        return instance;
    }

    /**
     * Returns the live list rather than a copy, so a caller that adds, removes or reorders entries
     * changes what getDefaultAccount returns.
     */
    public ArrayList<TradeAccount> getAccounts() {
        return accounts;
    }

    public TradeAccount getDefaultAccount() {
        return accounts.isEmpty() ? null : accounts.get(0);
    }

    public TradeAccount getActiveAccount() {
        return activeAccount;
    }

    /**
     * Counts the accounts whose type is TYPE_RZRQ. An empty list gives 0.
     */
    public int getRzrqRelationCount() {
        int count = 0;
        for (TradeAccount account : accounts) {
            if (account.accountType == TradeAccount.TYPE_RZRQ) {
                count++;
            }
        }
        return count;
    }

    public void logout() {
        activeAccount = null;
    }
}
