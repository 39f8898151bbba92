package unnamed;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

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
        NoHttp.initialize(app);
        RequestIdManager.clients.clear();
        TradeAccountManager.getInstance().accounts.clear();
        TradeAccountManager.getInstance().activeAccount = null;
        WeituoBindDialogUtils.dialog = null;
        StandInServer.start(app);
        return app;
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
