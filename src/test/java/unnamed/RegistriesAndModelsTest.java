/*
 * Plain JUnit checks: ListenerRegistry's start and stop rules traced through a shared log, Gson
 * mapping snake_case JSON onto StockSearchResult, and StockInfoEntry matching StockTypeInfo.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class RegistriesAndModelsTest {

    /**
     * Logs every start and stop to the shared list, so the test sees the exact calls and their
     * order.
     */
    static class Item implements ObserverItem {
        final String name;
        final List<String> log;
        boolean running;

        Item(String name, boolean running, List<String> log) {
            this.name = name;
            this.running = running;
            this.log = log;
        }

        @Override public boolean isRunning() { return running; }
        @Override public void start() { running = true; log.add("start " + name); }
        @Override public void stop() { running = false; log.add("stop " + name); }
    }

    @Test
    public void registryStartsIdleItemsOnceAndStopsAll() {
        List<String> log = new ArrayList<>();
        ListenerRegistry registry = ListenerRegistry.getInstance();
        assertSame(registry, ListenerRegistry.getInstance());
        Item idle = new Item("a", false, log);
        // a is added twice and b is already running, yet the log has one "start a" and no "start
        // b". stopAll stops both in the order they were added, and the null entry neither throws
        // nor logs.
        registry.addListener(idle);
        registry.addListener(idle);
        registry.addListener(new Item("b", true, log));
        registry.addListener(null);
        registry.startAll();
        registry.stopAll();
        assertEquals(Arrays.asList("start a", "stop a", "stop b"), log);
        // Passes as long as onEvent with a null constructor argument does not throw.
        new NullTrackingListener(null).onEvent("id", "label");
    }

    @Test
    public void searchResultReadByGson() {
        StockSearchResult result = new Gson().fromJson(
                "{\"total_num\":2,\"query\":\"bank\",\"average_price_decline\":-1.5,\"stockList\":[{},{}]}",
                StockSearchResult.class);
        assertEquals(Long.valueOf(2), result.totalNum);
        assertEquals("bank", result.query);
        assertEquals(-1.5, result.averagePriceDecline, 0);
        assertEquals(2, result.stockList.size());
    }

    @Test
    public void entryMatchesOnlyBothKeyAndId() {
        StockInfoEntry entry = new StockInfoEntry("1", "A", "k");
        assertTrue(entry.matches(new StockTypeInfo("k", "1")));
        // A match needs both key and id to be equal; an entry built without a key, or a null
        // argument, does not match.
        assertFalse(entry.matches(new StockTypeInfo("k", "2")));
        assertFalse(entry.matches(new StockTypeInfo(null, "1")));
        assertFalse(new StockInfoEntry("1", "A").matches(new StockTypeInfo("k", "1")));
        assertFalse(entry.matches(null));
    }
}
