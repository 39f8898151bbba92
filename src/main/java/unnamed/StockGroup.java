/*
 * An immutable pair of id and name; only the name has a getter.
 */
package unnamed;

/**
 * A group of the user's own stocks.
 */
public class StockGroup {
    public final String id;
    public final String name;

    public StockGroup(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
