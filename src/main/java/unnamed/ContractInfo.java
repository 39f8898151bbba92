/*
 * Six public string fields with no parsing or checks; counts and amounts are held as text.
 */
package unnamed;

/**
 * An option contract: its code and name, the underlying stock, the count available and the amount.
 */
public class ContractInfo {
    public String contractCode;
    public String contractName;
    public String stockCode;
    public String stockName;
    public String availableCount;
    public String amount;
}
