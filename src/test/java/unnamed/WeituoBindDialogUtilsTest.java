/*
 * Robolectric tests of when WeituoBindDialogUtils prompts a trade-logged-in user to bind accounts:
 * after the trade login, when reused across activities, and after cancels. The cancel count and
 * last-cancel time live in the PREFS file under keys suffixed with the user id. setUp clears that
 * file, so each test starts with no cancels recorded; showsAfter writes a chosen history and asks
 * again.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.widget.TextView;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class WeituoBindDialogUtilsTest {
    static final String PREFS = "sp_weituo_binding_account";
    static final long DAY = 24 * 60 * 60 * 1000L;
    Hexin hexin;

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    @Before
    public void setUp() throws Exception {
        TestApp.start();
        hexin = Robolectric.buildActivity(Hexin.class).setup().get();
        hexin.getSharedPreferences(PREFS, 0).edit().clear().commit();
    }

    void tradeLogin() throws Exception {
        // Waits until ptLoginState reports true, since the login completes asynchronously through
        // StandInServer.
        MiddlewareProxy.executorAction(new ActionRequest(1, 2602));
        TestApp.await(MiddlewareProxy::ptLoginState);
    }

    /** Sets the recorded cancels, dismisses the prompt and asks again. */
    boolean showsAfter(int cancels, long cancelledAgo) {
        String id = MiddlewareProxy.getUserId();
        hexin.getSharedPreferences(PREFS, 0).edit().putInt("sp_key_cancel_openmulti_count" + id, cancels)
                .putLong("sp_key_cancel_openmulti_click" + id, System.currentTimeMillis() - cancelledAgo).commit();
        WeituoBindDialogUtils.dismissDialog();
        WeituoBindDialogUtils.showIfNeeded(hexin);
        return WeituoBindDialogUtils.getDialog().isShowing();
    }

    @Test
    public void tradeLoginPromptsBindingAndOkOpensTheBindPage() throws Exception {
        tradeLogin();
        Dialog dialog = WeituoBindDialogUtils.getDialog();
        assertTrue(dialog.isShowing());
        // While the prompt is showing, a second showIfNeeded keeps the same dialog.
        WeituoBindDialogUtils.showIfNeeded(hexin);
        assertSame(dialog, WeituoBindDialogUtils.getDialog());
        assertTrue(((TextView) dialog.findViewById(R.id.dialog_content)).getText().toString()
                .contains(hexin.getString(R.string.dialog_openmulti_relation_rzrq)));
        dialog.findViewById(R.id.ok_btn).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(2937, ((PageStackManager) MiddlewareProxy.getUiManager()).getCurrentPageId());

        // After the first activity finishes, showIfNeeded builds the prompt on the new one, whose
        // context the dialog wraps.
        Hexin next = Robolectric.buildActivity(Hexin.class).setup().get();
        hexin.finish();
        WeituoBindDialogUtils.showIfNeeded(next);
        assertSame(next, ((ContextWrapper) WeituoBindDialogUtils.getDialog().getContext()).getBaseContext());
    }

    @Test
    public void cancelWaitsThreeDaysThenAWeekAfterMoreThanTenCancels() throws Exception {
        tradeLogin();
        WeituoBindDialogUtils.getDialog().findViewById(R.id.cancel_btn).performClick();
        // One cancel is counted for the user, and an immediate re-ask stays hidden.
        assertEquals(1, hexin.getSharedPreferences(PREFS, 0)
                .getInt("sp_key_cancel_openmulti_count" + MiddlewareProxy.getUserId(), 0));
        WeituoBindDialogUtils.showIfNeeded(hexin);
        assertFalse(WeituoBindDialogUtils.getDialog().isShowing());

        // Up to ten cancels the wait is three days, checked one minute either side. From eleven
        // cancels it is seven days, so four days is too soon.
        assertFalse(showsAfter(1, 3 * DAY - 60000));
        assertTrue(showsAfter(1, 3 * DAY + 60000));
        assertTrue(showsAfter(10, 4 * DAY));
        assertFalse(showsAfter(11, 4 * DAY));
        assertTrue(showsAfter(11, 7 * DAY + 60000));
    }

    @Test
    public void noPromptWithoutTradeLoginOrAnotherAccountWithBindInfo() throws Exception {
        // An ordinary login without trade login leaves getDialog null.
        ActionDispatcher.sendDefaultRequest();
        TestApp.await(() -> MiddlewareProxy.getUserInfo().isLoggedIn());
        WeituoBindDialogUtils.showIfNeeded(hexin);
        assertNull(WeituoBindDialogUtils.getDialog());

        tradeLogin();
        WeituoBindDialogUtils.dismissDialog();
        // Nulled by hand, so the assertNull below checks only whether showIfNeeded makes a new
        // dialog.
        WeituoBindDialogUtils.dialog = null;
        // Emptying the second account's bindInfo stops the prompt. With the second account
        // removed, the default account's own bindInfo does not bring it back.
        TradeAccountManager.getInstance().accounts.get(1).bindInfo = "";
        WeituoBindDialogUtils.showIfNeeded(hexin);
        assertNull(WeituoBindDialogUtils.getDialog());
        TradeAccountManager.getInstance().accounts.remove(1);
        TradeAccountManager.getInstance().accounts.get(0).bindInfo = "x";
        WeituoBindDialogUtils.showIfNeeded(hexin);
        assertNull(WeituoBindDialogUtils.getDialog());
        assertFalse(WeituoBindDialogUtils.isSameAccount(null, TradeAccountManager.getInstance().getDefaultAccount()));
    }
}
