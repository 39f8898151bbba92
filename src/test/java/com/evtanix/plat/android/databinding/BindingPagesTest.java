/*
 * Opens data-binding pages as tabs of a Robolectric Hexin activity and checks that the generated
 * binding classes apply colours, header text and the nesting of included layouts. It also checks
 * that the trade first page logs a trade account in and out through StandInServer. setUp builds a
 * new activity for each test, and only the login test calls TestApp.start. The last test nulls the
 * DataBindingUtil default component to show that inflating such a binding without one throws.
 */
package com.evtanix.plat.android.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.evtanix.android.component.function.edit.FunctionEditPage;
import com.evtanix.android.weituo.component.dynamicwt.DynamicWeiTuoFirstPageThirdTrade;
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
import unnamed.BjhgDialogHelper;
import unnamed.TestApp;

@RunWith(RobolectricTestRunner.class)
public class BindingPagesTest {
    Hexin hexin;

    @Before
    public void setUp() {
        hexin = Robolectric.buildActivity(Hexin.class).setup().get();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    /**
     * Resolves a colour resource to its int through the activity, for comparison with the colours
     * read from views.
     */
    int color(int res) {
        return hexin.getColor(res);
    }

    /**
     * Expects the background to be a ColorDrawable; any other drawable makes the cast throw and
     * the test fail.
     */
    static int background(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void functionEditPagesBindTheirColoursAndHeaders() {
        FunctionEditPage page = (FunctionEditPage) TestApp.openTab(hexin, 4004);
        // Idles the main looper so binding work posted to the main thread has run before any
        // colour is read.
        shadowOf(Looper.getMainLooper()).idle();
        PageFunctionEditBindingImpl binding = (PageFunctionEditBindingImpl) page.binding;
        assertEquals(color(R.color.new_firstpage_node_bg), background(binding.firstRecycler));
        assertEquals(color(R.color.new_firstpage_node_bg), background(binding.secondRecycler));
        // mboundView3 and mboundView4 are the bindings of included headers, and both titles take
        // text_dark_color.
        assertEquals(color(R.color.text_dark_color), binding.mboundView3.headerTitle.getCurrentTextColor());
        assertEquals(color(R.color.text_dark_color), binding.mboundView4.headerTitle.getCurrentTextColor());
        assertEquals("编辑功能", binding.titleText.getText().toString());

        FunctionEditPage zy = (FunctionEditPage) TestApp.openTab(hexin, 4005);
        shadowOf(Looper.getMainLooper()).idle();
        PageFunctionEditZyBindingImpl zyBinding = (PageFunctionEditZyBindingImpl) zy.binding;
        assertEquals(color(R.color.new_firstpage_node_bg), background(zyBinding.secondRecycler));
        // In the zy layout, the header bound as mboundView4 sits directly inside mboundView1.
        assertSame(zyBinding.mboundView1, zyBinding.mboundView4.getRoot().getParent());
        assertEquals(color(R.color.text_dark_color), zyBinding.mboundView4.headerTitle.getCurrentTextColor());
    }

    @Test
    public void tradeFirstPageBindsItsThemeAndShowsTheRepoTip() {
        // Clears that preferences file so the tip dialog is allowed to show; the test then expects
        // it on screen and shouldShowToday still true.
        hexin.getSharedPreferences("sp_file_bjhg_dialog_nomore_display", 0).edit().clear().commit();
        DynamicWeiTuoFirstPageThirdTrade page = (DynamicWeiTuoFirstPageThirdTrade) TestApp.openTab(hexin, 4006);
        shadowOf(Looper.getMainLooper()).idle();
        PageWeituoFirstpageDynamicThirdTradeBindingImpl binding = (PageWeituoFirstpageDynamicThirdTradeBindingImpl) page.binding;
        assertEquals(color(R.color.text_dark_color), binding.titleText.getCurrentTextColor());
        assertEquals(color(R.color.menu_bg_color), background(binding.mboundView4));
        assertEquals(color(R.color.list_divide_color), background(binding.mboundView3));
        assertEquals("page", page.getTag());
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        assertTrue(BjhgDialogHelper.shouldShowToday());
    }

    /**
     * Fetches the binding from whatever page is first in page_container on each call, so every
     * check sees the page as re-rendered after login or logout instead of keeping one reference
     * across the test.
     */
    PageWeituoFirstpageDynamicThirdTradeBinding tradePage() {
        View page = ((ViewGroup) hexin.findViewById(R.id.page_container)).getChildAt(0);
        return (PageWeituoFirstpageDynamicThirdTradeBinding) ((DynamicWeiTuoFirstPageThirdTrade) page).binding;
    }

    @Test
    public void tradeFirstPageLogsTradeInAndOut() throws Exception {
        TestApp.start();
        TestApp.openTab(hexin, 4006);
        // Before login, the unlogged header is visible and the bottom account area is gone.
        assertEquals(View.VISIBLE, tradePage().unloginHeadLayout.getVisibility());
        assertEquals(View.GONE, tradePage().bottomAccountLayout.getVisibility());
        // The first click signs in the user, who is no longer a guest, but leaves the trade login
        // off; the second click performs the trade login.
        tradePage().loginButton.performClick();
        TestApp.await(() -> !MiddlewareProxy.getUserInfo().isGuest());
        assertFalse(MiddlewareProxy.ptLoginState());
        tradePage().loginButton.performClick();
        TestApp.await(MiddlewareProxy::ptLoginState);
        assertEquals(View.GONE, tradePage().unloginHeadLayout.getVisibility());
        assertEquals(View.VISIBLE, tradePage().accountLayout.getVisibility());
        // The account text shows 310000123, the same value the 2602 table carries in
        // RequestChannelTest.
        assertEquals("310000123", tradePage().accountText.getText().toString());

        tradePage().exitButton.performClick();
        // Exit asks for confirmation, and OK logs out at once with no await needed; the page goes
        // back to the unlogged layout.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        assertFalse(MiddlewareProxy.ptLoginState());
        assertEquals(View.VISIBLE, tradePage().unloginHeadLayout.getVisibility());
        assertEquals(View.GONE, tradePage().bottomAccountLayout.getVisibility());
    }

    @Test
    public void bindingWithoutAComponentFails() {
        // With no default component set, inflate throws a RuntimeException whose message names
        // ComponentBindingAdapter.
        DataBindingUtil.setDefaultComponent(null);
        try {
            PageWeituoFirstpageDynamicThirdTradeBinding.inflate(LayoutInflater.from(hexin));
            fail();
        } catch (RuntimeException expected) {
            assertTrue(expected.getMessage().contains("ComponentBindingAdapter"));
        }
    }
}
