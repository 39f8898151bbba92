/*
 * Holds one trade account and exposes its public fields through getters.
 */
package unnamed;

/**
 * A trade account of the signed-in user.
 */
public class TradeAccount {
    /**
     * The accountType value that TradeAccountManager.getRzrqRelationCount counts.
     */
    public static final int TYPE_RZRQ = 1;

    public String accountId;
    public String accountName;
    public String userId;
    public int accountType;
    public String bindInfo;

    public String getAccountId() {
        return accountId;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getUserId() {
        return userId;
    }

    public int getAccountType() {
        return accountType;
    }

    public String getBindInfo() {
        return bindInfo;
    }
}
