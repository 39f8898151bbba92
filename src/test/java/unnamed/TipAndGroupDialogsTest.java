/*
 * Robolectric tests of two dialogs in a started Hexin activity with StandInServer running. The
 * first is the repo tip from BjhgDialogHelper, with its confirm, close and no-more-today paths.
 * The second is CreateGroupDialog, which suggests a group name, validates it and creates the group
 * on the server, reporting through a callback. setUp resets app statics, the tip's preference file
 * and the local group list, so each test starts with the tip due and no groups. The callbacks
 * append to results, which the tests read after TestApp.await.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.R;
import com.evtanix.plat.android.hxdialog.base.DismissTag;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class TipAndGroupDialogsTest {
    Hexin hexin;
    final List<String> results = new ArrayList<>();

    /**
     * Runs once after the last test; each setUp starts the server again through TestApp.start.
     */
    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    @Before
    public void setUp() throws Exception {
        TestApp.start();
        hexin = Robolectric.buildActivity(Hexin.class).setup().get();
        hexin.getSharedPreferences("sp_file_bjhg_dialog_nomore_display", 0).edit().clear().commit();
        StockGroupManager.getInstance().groups.clear();
    }

    /**
     * showIfNeeded gives null when the tip is suppressed, so this is only used while the tip is
     * due. Idling lets anything posted to the main looper run before the test clicks.
     */
    DialogWrapper showTip() {
        DialogWrapper tip = BjhgDialogHelper.showIfNeeded(hexin);
        tip.show();
        shadowOf(Looper.getMainLooper()).idle();
        return tip;
    }

    @Test
    public void repoTipConfirmJumpsToTradeAndNoMoreTodayStopsIt() {
        DialogWrapper tip = showTip();
        // Confirm closes the tip with the PAUSE tag and opens page 3515, yet leaves the tip due
        // for today.
        tip.dialog.findViewById(R.id.btn_confirm_and_go).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(tip.dialog.isShowing());
        assertEquals(DismissTag.PAUSE, tip.dismissTag);
        assertEquals(3515, ((PageStackManager) MiddlewareProxy.getUiManager()).getCurrentPageId());
        assertTrue(BjhgDialogHelper.shouldShowToday());

        tip = showTip();
        ((CheckBox) tip.dialog.findViewById(R.id.cb_no_more_display)).setChecked(true);
        tip.dialog.findViewById(R.id.iv_close_icon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DismissTag.RESUME, tip.dismissTag);
        assertNull(BjhgDialogHelper.showIfNeeded(hexin));

        // Overwriting the stored no-more marker with another value makes the tip due again.
        SharedPrefsUtils.putString("sp_file_bjhg_dialog_nomore_display", "sp_key_bjhg_dialog_nomore_display", "20200101");
        assertTrue(BjhgDialogHelper.shouldShowToday());
    }

    CreateGroupDialog createDialog() {
        return new CreateGroupDialog(hexin, new CreateGroupDialog.CreateGroupCallback() {
            @Override
            public void onSuccess(StockGroup group) {
                results.add("success " + group.getName());
            }

            @Override
            public void onFailure() {
                results.add("failure");
            }

            @Override
            public void onCancel() {
                results.add("cancel");
            }
        });
    }

    @Test
    public void groupDialogSuggestsTheFirstUnusedNameAndCreatesItOnTheServer() throws Exception {
        MiddlewareProxy.setUserInfo(new UserInfo("100001", "", UserInfo.TYPE_NORMAL, true));
        CreateGroupDialog dialog = createDialog();
        assertTrue(dialog.dialog.isShowing());
        // With no groups yet, the suggestion ends in 1. Confirm closes the dialog at once, and the
        // result arrives later through the server callback.
        assertEquals("自选股1", dialog.nameInput.getText().toString());
        dialog.confirmButton.performClick();
        assertFalse(dialog.dialog.isShowing());
        TestApp.await(() -> !results.isEmpty());
        assertEquals("success 自选股1", results.get(0));

        // The second dialog sees group 1 and suggests the name ending in 2.
        createDialog().confirmButton.performClick();
        TestApp.await(() -> results.size() == 2);
        assertEquals("success 自选股2", results.get(1));
        assertEquals(2, StockGroupManager.getInstance().getGroups().size());
        // With the local list emptied, the suggestion is the name ending in 1 again, which no
        // longer matches what the server holds. The request ends in onFailure and the
        // creategroup_failed toast.
        StockGroupManager.getInstance().groups.clear();
        createDialog().confirmButton.performClick();
        TestApp.await(() -> results.size() == 3);
        assertEquals("failure", results.get(2));
        assertEquals(hexin.getString(R.string.creategroup_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void groupDialogRefusesEmptyIllegalNamesAndNoNetwork() {
        CreateGroupDialog dialog = createDialog();
        // A blank name shows the empty-name tip and disables confirm. Editing the text enables it
        // again, while an illegal character is only caught on submit, which keeps the dialog open.
        dialog.setInputText("  ");
        dialog.confirmButton.performClick();
        assertEquals(View.VISIBLE, dialog.errorTip.getVisibility());
        assertEquals(hexin.getString(R.string.creategroup_group_name_empty), dialog.errorTip.getText().toString());
        assertFalse(dialog.confirmButton.isEnabled());
        dialog.setInputText("a/b");
        assertTrue(dialog.confirmButton.isEnabled());
        dialog.submit();
        assertEquals(hexin.getString(R.string.creategroup_group_name_contains_illegal_char), dialog.errorTip.getText().toString());
        assertTrue(dialog.dialog.isShowing());

        // With no active network, submit shows a toast, closes the dialog and reports onCancel
        // rather than onFailure.
        shadowOf((ConnectivityManager) hexin.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        dialog.submit();
        assertEquals(hexin.getString(R.string.creategroup_no_network), ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.dialog.isShowing());
        assertEquals("cancel", results.get(0));
    }
}
