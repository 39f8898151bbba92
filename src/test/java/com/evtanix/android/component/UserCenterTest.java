package com.evtanix.android.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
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
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;
import unnamed.PageStackManager;
import unnamed.TestApp;
import unnamed.TradeAccountManager;
import unnamed.UserInfo;

@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {
    Hexin hexin;
    PageStackManager stack;

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    @Before
    public void setUp() throws Exception {
        TestApp.start();
        hexin = Robolectric.buildActivity(Hexin.class).setup().get();
        stack = (PageStackManager) MiddlewareProxy.getUiManager();
    }

    /**
     * Looks the page up on every call, so it returns whatever view is first in the container at
     * that moment.
     */
    UserCenter page() {
        return (UserCenter) ((ViewGroup) hexin.findViewById(R.id.page_container)).getChildAt(0);
    }

    /**
     * Clicks the view with the given id inside a dialog.
     */
    static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
    }

    @Test
    public void loginButtonFollowsSignInTradeLoginAndLogout() throws Exception {
        // hqLoginArea is gone before sign-in.
        assertEquals(View.GONE, page().hqLoginArea.getVisibility());
        page().loginButton.performClick();
        // The first click signs in. Once the user is no longer a guest, the 11-digit phone shows
        // with its middle four digits masked, hqLoginArea shows, and the button offers trade
        // login.
        TestApp.await(() -> !MiddlewareProxy.getUserInfo().isGuest());
        assertEquals("138****5678", page().phoneNumView.getText().toString());
        assertEquals(View.VISIBLE, page().hqLoginArea.getVisibility());
        assertEquals("登录交易", page().loginButton.getText().toString());

        // The second click pushes page 2602. When ptLoginState turns true, that page leaves the
        // stack and the button offers trade logout.
        page().loginButton.performClick();
        assertTrue(stack.isPageInStack(2602));
        TestApp.await(MiddlewareProxy::ptLoginState);
        assertFalse(stack.isPageInStack(2602));
        assertEquals("退出交易", page().loginButton.getText().toString());

        // The third click asks for confirmation with dynamic_wt_exit_msg_text. OK closes the
        // dialog, clears trade login and the active trade account, and turns the button back to
        // trade login.
        page().loginButton.performClick();
        Dialog logout = ShadowDialog.getLatestDialog();
        assertEquals(hexin.getString(R.string.dynamic_wt_exit_msg_text),
                ((TextView) logout.findViewById(R.id.dialog_content)).getText().toString());
        click(logout, R.id.ok_btn);
        assertFalse(logout.isShowing());
        assertFalse(MiddlewareProxy.ptLoginState());
        assertNull(TradeAccountManager.getInstance().getActiveAccount());
        assertEquals("登录交易", page().loginButton.getText().toString());
    }

    @Test
    public void phoneOfOtherLengthsShowsUnmasked() {
        // A 13-digit number shows unmasked. Bringing the page to the foreground makes it reread
        // the user just set.
        MiddlewareProxy.setUserInfo(new UserInfo("7", "8613812345678", UserInfo.TYPE_NORMAL, true));
        page().onComponentContainerForeground();
        assertEquals("8613812345678", page().phoneNumView.getText().toString());
    }

    @Test
    public void areasDispatchTheirPagesAndMessagesAskForTradeLogin() throws Exception {
        // The settings and customer service areas each make their own page current.
        page().settingSystemLayout.performClick();
        assertEquals(2282, stack.getCurrentPageId());
        page().customServiceArea.performClick();
        assertEquals(3711, stack.getCurrentPageId());

        // Without trade login, the message area keeps the current page and shows a prompt asking
        // for trade login first. That prompt's OK leads to trade login, after which the same click
        // opens page 3710.
        page().messageArea.performClick();
        assertEquals(3711, stack.getCurrentPageId());
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) prompt.findViewById(R.id.dialog_content)).getText().toString().contains("请先登录交易"));
        click(prompt, R.id.ok_btn);
        TestApp.await(MiddlewareProxy::ptLoginState);
        page().messageArea.performClick();
        assertEquals(3710, stack.getCurrentPageId());
    }

    @Test
    public void hotLineAsksBeforeDialing() {
        // The hot line shows a confirmation dialog naming the number. Its OK starts ACTION_DIAL
        // with a tel: URI, which opens the dialer without placing the call.
        page().hotLineView.performClick();
        Dialog call = ShadowDialog.getLatestDialog();
        assertEquals("确认要拨打900000?", ((TextView) call.findViewById(R.id.dialog_content)).getText().toString());
        click(call, R.id.ok_btn);
        Intent dial = shadowOf(hexin).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:900000", dial.getDataString());
    }
}
