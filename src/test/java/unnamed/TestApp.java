/*
 * Shared setup for the tests that run the whole app under Robolectric: start() resets statics and
 * starts StandInServer, await() polls a condition while running main-looper work, and openTab()
 * switches pages by clicking the tab bar.
 */
package unnamed;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.evtanix.plat.android.R;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/**
 * Starts each test from a fresh HTTP stack, request ids, accounts and bind prompt, with the server
 * stand-in running (statics outlive a test in Robolectric's sandbox).
 */
public class TestApp {
    public static Application start() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        NoHttp.appContext = null;
        NoHttp.requestQueue = null;
        HttpRequestManager.asyncQueue = null;
        HttpRequestManager.syncQueue = null;
        // Clearing comes first, so no reset can wipe what initialize sets up.
        NoHttp.initialize(app);
        RequestIdManager.clients.clear();
        TradeAccountManager.getInstance().accounts.clear();
        TradeAccountManager.getInstance().activeAccount = null;
        WeituoBindDialogUtils.dialog = null;
        StandInServer.start(app);
        return app;
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        // At most 250 rounds of 20 ms, about 5 s. Idling the main looper each round runs callbacks
        // posted there, which Robolectric holds until the looper is idled.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Clicks the tab of pageId and gives the page it shows. */
    public static View openTab(Activity hexin, int pageId) {
        int[] ids = hexin.getResources().getIntArray(R.array.tab_page_ids);
        // A pageId missing from tab_page_ids clicks nothing, and the current page is returned.
        for (int i = 0; i < ids.length; i++) {
            if (ids[i] == pageId) {
                ((ViewGroup) hexin.findViewById(R.id.tab_bar)).getChildAt(i).performClick();
            }
        }
        return ((ViewGroup) hexin.findViewById(R.id.page_container)).getChildAt(0);
    }
}
