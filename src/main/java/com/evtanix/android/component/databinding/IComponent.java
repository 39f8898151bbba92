/*
 * Binding adapters call these methods with a context and a resource id, and get back the value for
 * the current theme.
 */
package com.evtanix.android.component.databinding;

import android.content.Context;

/**
 * Resolves a layout's colour and drawable resources in the current theme.
 */
public interface IComponent {
    int getThemeColor(Context context, int colorRes);

    int getThemeDrawable(Context context, int drawableRes);
}
