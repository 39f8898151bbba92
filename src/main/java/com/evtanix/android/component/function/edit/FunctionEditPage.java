/*
 * Inflated from XML, the page binds itself to its generated binding once its children exist, so
 * binding stays null until onFinishInflate has run.
 */
package com.evtanix.android.component.function.edit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * The function edit page: binds its layout, which applies the theme's colours and its headers.
 */
public class FunctionEditPage extends LinearLayout {
    public ViewDataBinding binding;

    public FunctionEditPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding needs the inflated children, which is why it waits for this callback.
        binding = DataBindingUtil.bind(this);
    }
}
