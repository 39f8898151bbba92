/*
 * Reads colours through the context's resources and current theme, passes drawable ids through
 * untouched, and keeps a static list of theme-change listeners.
 */
package com.evtanix.android.theme;

import android.content.Context;

import java.util.ArrayList;

import unnamed.ComponentContainerListener;

/**
 * Colours and drawables of the app's one theme, and the pages that follow theme changes.
 */
public class ThemeManager {
    public static final ArrayList<ComponentContainerListener> listeners = new ArrayList<>();

    public static int getColor(Context context, int colorRes) {
        return context.getResources().getColor(colorRes, context.getTheme());
    }

    public static int getDrawableRes(Context context, int drawableRes) {
        return drawableRes;
    }

    public static void addThemeChangeListener(ComponentContainerListener listener) {
        // A listener already in the list is not added twice, so a single remove takes it out.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void removeThemeChangeListener(ComponentContainerListener listener) {
        listeners.remove(listener);
    }
}
