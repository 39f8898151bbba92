package com.evtanix.android.weituo.component.dynamicwt;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import unnamed.BjhgDialogHelper;
import unnamed.ComponentContainerListener;
import unnamed.DialogWrapper;

/**
 * The trade first page: binds its layout and, coming to front, shows the repo tip when due.
 */
public class DynamicWeiTuoFirstPageThirdTrade extends LinearLayout implements ComponentContainerListener {
    public ViewDataBinding binding;

    public DynamicWeiTuoFirstPageThirdTrade(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        binding = DataBindingUtil.bind(this);
    }

    @Override
    public void onComponentContainerForeground() {
        DialogWrapper tip = BjhgDialogHelper.showIfNeeded((Activity) getContext());
        if (tip != null) {
            tip.show();
        }
    }

    @Override
    public void onComponentContainerBackground() {
    }

    @Override
    public void onComponentContainerRemove() {
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    /** The binding applies the theme's colours again. */
    @Override
    public void notifyThemeChanged() {
        binding.invalidateAll();
    }
}
