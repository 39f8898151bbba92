/*
 * An immutable pair of a name and an int type, fixed in the constructor.
 */
package unnamed;

/**
 * Picks the rows whose name and type columns are these.
 */
public class CacheFilter {
    public final String name;
    public final int type;

    public CacheFilter(String name, int type) {
        this.name = name;
        this.type = type;
    }
}
