/*
 * Sets up process-wide services when the app starts and keeps the Application in a static field,
 * so code without a Context can reach it. getInstance, getAppInstance and getAppContext all return
 * that one field, which stays null until onCreate has run.
 */
package com.evtanix.plat.android;

import android.app.Application;
import android.content.Context;

import androidx.databinding.DataBindingUtil;

import com.evtanix.android.component.databinding.ThemeBindingComponent;
import com.evtanix.middleware.MiddlewareProxy;

import standin.PushServiceStandIn;
import unnamed.CrashHandler;
import unnamed.NoHttp;
import unnamed.PushMessageHandler;

/**
 * The app's one Application object; every static accessor returns it.
 */
public class HexinApplication extends Application {
    public static HexinApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any other setup, so the static accessors already return this object during
        // the calls below.
        instance = this;
        NoHttp.initialize(this);
        MiddlewareProxy.init(this);
        DataBindingUtil.setDefaultComponent(new ThemeBindingComponent());
        // The handler gets its context before it becomes the default handler for uncaught
        // exceptions on every thread.
        CrashHandler.getInstance().setContext(this);
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler.getInstance());
        PushServiceStandIn.registerListener(PushMessageHandler.getInstance());
    }

    public static HexinApplication getInstance() {
        return instance;
    }

    public static HexinApplication getAppInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }
}
