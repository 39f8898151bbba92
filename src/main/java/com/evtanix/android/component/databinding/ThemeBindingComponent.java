/*
 * Serves as its own view binding adapter and its own text view binding adapter, which is why both
 * getters return this. Each adapter method resolves its resource through the IComponent it is
 * handed, and this class's own IComponent methods defer to ThemeManager.
 */
package com.evtanix.android.component.databinding;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.evtanix.android.theme.ThemeManager;

import unnamed.ComponentBindingAdapter;

/**
 * The app's data-binding component, made the default at start: its adapters take colours and
 * drawables through ThemeManager.
 */
public class ThemeBindingComponent implements DataBindingComponent, ComponentBindingAdapter, IComponent {
    @Override
    public ComponentBindingAdapter getViewBindingAdapter() {
        return this;
    }

    @Override
    public ComponentBindingAdapter getTextViewBindingAdapter() {
        return this;
    }

    @Override
    public int getThemeColor(Context context, int colorRes) {
        return ThemeManager.getColor(context, colorRes);
    }

    @Override
    public int getThemeDrawable(Context context, int drawableRes) {
        // ThemeManager returns the drawable id unchanged.
        return ThemeManager.getDrawableRes(context, drawableRes);
    }

    @Override
    public void setBackgroundColorRes(IComponent component, View view, int colorRes) {
        // The colour resource is resolved against the view's own context into a colour value
        // before it is set.
        view.setBackgroundColor(component.getThemeColor(view.getContext(), colorRes));
    }

    @Override
    public void setBackgroundRes(IComponent component, View view, int drawableRes) {
        // The resolved id is applied as a background resource, not as a colour.
        view.setBackgroundResource(component.getThemeDrawable(view.getContext(), drawableRes));
    }

    @Override
    public void setTextColorRes(IComponent component, TextView view, int colorRes) {
        view.setTextColor(component.getThemeColor(view.getContext(), colorRes));
    }
}
