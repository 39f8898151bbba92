/*
 * Reuses the my-function header binding for the add-function header. That layout must therefore
 * contain a tv_header_title view, and it gets the same dark title colour.
 */
package com.evtanix.plat.android.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of the add-function header (view_header_add_function): the same views and colours as
 * the my-function header.
 */
public class ViewHeaderAddFunctionBinding extends ViewHeaderMyFunctionBinding {
    public ViewHeaderAddFunctionBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
