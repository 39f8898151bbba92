/*
 * One shared instance. getGroups returns the live list, so callers add or remove groups by
 * changing it, with no locking.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's stock groups known on this device.
 */
public class StockGroupManager {
    public static final StockGroupManager instance = new StockGroupManager();

    public final List<StockGroup> groups = new ArrayList<>();

    public static StockGroupManager getInstance() {
        return instance;
    }

    public List<StockGroup> getGroups() {
        return groups;
    }
}
