/*
 * Drives push message handling against a live Hexin activity built by Robolectric. Messages arrive
 * through PushServiceStandIn or straight through PushMessageHandler. They are stored in
 * HexinDBManager once per msgId, then shown as a toast tip or a button dialog, or only stored when
 * the column is blocked or the activity is paused. setUp creates the activity, empties
 * PushArrivalCache and clears the database manager singleton, so each test starts without arrivals
 * left by another. storedRows counts rows in the message table.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.R;
import com.evtanix.service.push.entity.PushMessage;

import java.net.URLEncoder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.PushServiceStandIn;

@RunWith(RobolectricTestRunner.class)
public class PushMessageHandlerTest {
    ActivityController<Hexin> hexin;

    @Before
    public void setUp() {
        hexin = Robolectric.buildActivity(Hexin.class).setup();
        PushArrivalCache.arrived.clear();
        HexinDBManager.instance = null;
    }

    static PushMessage message(String msgId, String column, String custom) throws Exception {
        PushMessage message = new PushMessage();
        message.msgId = msgId;
        message.title = "公告";
        message.contentView = "内容 " + msgId;
        message.column = column;
        message.creatTime = "1765000000000";
        // The custom JSON is URL-encoded in GBK; a null custom leaves extension null.
        message.extension = custom == null ? null : URLEncoder.encode(custom, "GBK");
        return message;
    }

    static int storedRows() {
        return (int) android.database.DatabaseUtils.queryNumEntries(HexinDBManager.getInstance().database,
                HexinDBManager.TABLE);
    }

    @Test
    public void deliveredMessageIsStoredOnceAndShownAsATip() throws Exception {
        int countBefore = PushMessageCenter.getInstance().messages.size();
        PushServiceStandIn.deliver(message("ab12", "news", "{\"grade\":\"s\"}"));
        // The tip is posted to the main thread, so the looper is idled before the toast is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("内容 ab12", ShadowToast.getTextOfLatestToast());
        assertNotEquals(PushMessageHandler.NO_RESULT, HexinDBManager.getInstance().queryMessageId("ab12"));
        assertEquals(countBefore + 1, PushMessageCenter.getInstance().messages.size());

        ShadowToast.reset();
        // Delivering the same msgId again shows no toast and adds no row.
        PushServiceStandIn.deliver(message("ab12", "news", "{\"grade\":\"s\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(1, storedRows());
        // Saving a msgId that is already stored returns NO_RESULT.
        assertEquals(PushMessageHandler.NO_RESULT, PushMessageHandler.getInstance().saveReceivedPush(message("ab12", "news", null)));
    }

    @Test
    public void messageWithoutFunctionSettingsIsShownAndKeptOnce() throws Exception {
        // With no function settings, the message is still shown and added to the message center.
        MiddlewareProxy.functionManager = null;
        int countBefore = PushMessageCenter.getInstance().messages.size();
        assertTrue(PushMessageHandler.getInstance().onPushReceived(message("nf1", "news", "{\"grade\":\"b\"}")));
        assertEquals("内容 nf1", ShadowToast.getTextOfLatestToast());
        assertEquals(countBefore + 1, PushMessageCenter.getInstance().messages.size());
    }

    @Test
    public void typeChoosesButtonDialogAndBlockedOrBackgroundMessagesAreOnlyStored() throws Exception {
        PushMessageHandler handler = PushMessageHandler.getInstance();
        // This msgtype with a btnname opens a dialog whose OK button carries the btnname text.
        assertTrue(handler.onPushReceived(message("x1", "news",
                "{\"grade\":\"b\",\"msgtype\":\"XGTS\",\"btnname\":\"去申购\"}")));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("去申购", ((TextView) dialog.findViewById(R.id.ok_btn)).getText().toString());

        ShadowToast.reset();
        String blocked = hexin.get().getString(R.string.push_forbidden_forum);
        // A message in the forbidden column is accepted (true) but shows no toast.
        assertTrue(handler.onPushReceived(message("x2", blocked, "{\"grade\":\"s\"}")));
        hexin.pause();
        // Once the activity is paused the handler returns false, yet the message is still stored;
        // the single null toast check covers both x2 and x3.
        assertFalse(handler.onPushReceived(message("x3", "news", "{\"grade\":\"s\"}")));
        assertNull(ShadowToast.getTextOfLatestToast());
        // x1, x2 and x3 were all stored.
        assertEquals(3, storedRows());

        // An empty message is refused and not stored.
        assertFalse(handler.onPushReceived(new PushMessage()));
        assertEquals(3, storedRows());
    }
}
