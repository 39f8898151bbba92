/*
 * Builds the Hexin activity against StandInServer and checks the tab bar, the user center on the
 * first page, a rendered screenshot, and that clicking the current tab clears a pushed page.
 */
package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.evtanix.android.component.UserCenter;
import com.evtanix.middleware.MiddlewareProxy;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.StandInServer;
import unnamed.ActionRequest;
import unnamed.PageStackManager;
import unnamed.TestApp;

/**
 * Starts the app with the server stand-in and saves the first screen to target/hexin-start.png
 * (the README's start command runs this class).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HexinTest {

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    @Test
    public void startShowsTabBarAndUserCenterAndATabReopensItsPage() throws Exception {
        TestApp.start();
        Hexin hexin = Robolectric.buildActivity(Hexin.class).setup().get();
        ViewGroup tabBar = hexin.findViewById(R.id.tab_bar);
        ViewGroup pages = hexin.findViewById(R.id.page_container);
        // The tab bar has one child for each entry in R.array.tab_page_ids, and the first tab
        // starts out selected.
        int[] ids = hexin.getResources().getIntArray(R.array.tab_page_ids);
        assertEquals(ids.length, tabBar.getChildCount());
        assertTrue(tabBar.getChildAt(0).isSelected());
        UserCenter userCenter = (UserCenter) pages.getChildAt(0);
        assertEquals("立即登录", userCenter.loginButton.getText().toString());

        View screen = hexin.getWindow().getDecorView();
        // The decor view has to be measured and laid out at 480x800 before draw, because a view
        // never laid out has no size to paint into the bitmap.
        screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 480, 800);
        Bitmap shot = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        screen.draw(new android.graphics.Canvas(shot));
        // FileOutputStream can open the file only if the target directory already exists.
        try (FileOutputStream out = new FileOutputStream(new File("target/hexin-start.png"))) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        PageStackManager stack = (PageStackManager) MiddlewareProxy.getUiManager();
        // Page 2282 is pushed first, so clicking the current tab has to pop it: the stack returns
        // to the tab's page id and 2282 is gone.
        MiddlewareProxy.executorAction(new ActionRequest(1, 2282));
        tabBar.getChildAt(0).performClick();
        assertEquals(ids[0], stack.getCurrentPageId());
        assertFalse(stack.isPageInStack(2282));
        assertTrue(tabBar.getChildAt(0).isSelected());
        assertTrue(pages.getChildAt(0) instanceof UserCenter);
    }
}
