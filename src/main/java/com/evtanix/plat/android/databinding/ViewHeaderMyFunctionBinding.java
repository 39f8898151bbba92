/*
 * Sets the header title's text colour through the theme binding component, in generated data
 * binding form. The constructor maps the root and tv_header_title, invalidateAll marks bit 0, and
 * executeBindings applies text_dark_color through the component's text view adapter. There are no
 * variables or observable fields, so only invalidateAll leads to the colour being set.
 */
package com.evtanix.plat.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evtanix.android.component.databinding.IComponent;
import com.evtanix.plat.android.R;

import unnamed.ComponentBindingAdapter;

/**
 * Binding of the my-function header (view_header_my_function), in the generated form: its title
 * takes the theme's dark text colour.
 */
public class ViewHeaderMyFunctionBinding extends ViewDataBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 0 of the bindings array is the root, so mapBindings is asked for 2 slots.
        sViewsWithIds.put(R.id.tv_header_title, 1);
    }

    public final TextView headerTitle;
    public long mDirtyFlags = 0xffffffffffffffffL;

    public ViewHeaderMyFunctionBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    public ViewHeaderMyFunctionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Stops construction when no binding component was given, because executeBindings calls
        // through mBindingComponent.
        ensureBindingComponentIsNotNull(ComponentBindingAdapter.class);
        headerTitle = (TextView) bindings[1];
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is reported as set and nothing is stored, since no variable feeds this
        // layout.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after construction the flags are 1, so the first pass sets the colour. A second
        // pass with flags 0 does nothing.
        if ((dirtyFlags & 0x1L) != 0) {
            mBindingComponent.getTextViewBindingAdapter().setTextColorRes((IComponent) mBindingComponent, headerTitle,
                    R.color.text_dark_color);
        }
    }
}
