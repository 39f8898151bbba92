/*
 * A mutable pair of strings, both set by the constructor.
 */
package unnamed;

/**
 * The key and id of a stock type, matched by StockInfoEntry.
 */
public class StockTypeInfo {
    public String typeKey;
    public String typeId;

    public StockTypeInfo(String typeKey, String typeId) {
        this.typeKey = typeKey;
        this.typeId = typeId;
    }
}
