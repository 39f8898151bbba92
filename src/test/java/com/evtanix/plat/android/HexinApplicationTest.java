/*
 * Checks that HexinApplication.onCreate makes the app its own instance and app context and hands
 * it to NoHttp; appContext is nulled first, so the last assertion shows onCreate set it.
 */
package com.evtanix.plat.android;

import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.NoHttp;

@RunWith(RobolectricTestRunner.class)
public class HexinApplicationTest {

    @Test
    public void startSetsUpTheApplicationAndHttpStack() {
        HexinApplication app = (HexinApplication) RuntimeEnvironment.getApplication();
        NoHttp.appContext = null;
        app.onCreate();
        assertSame(app, HexinApplication.getInstance());
        assertSame(app, HexinApplication.getAppContext());
        assertSame(app, NoHttp.getContext());
    }
}
