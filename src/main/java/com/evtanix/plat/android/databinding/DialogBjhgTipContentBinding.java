/*
 * Connects the tip dialog's views to a click listener in the way generated data binding does. The
 * static id table tells mapBindings where each view goes. setVariable stores the listener and
 * marks bit 0 dirty, and executeBindings later sets it on the close icon and the confirm button.
 * The container and the checkbox are exposed for direct use and are bound to nothing.
 */
package com.evtanix.plat.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import unnamed.ViewClickListener;

import com.evtanix.plat.android.R;

/**
 * Binding of the repo tip dialog (dialog_bjhg_tip_content), in the generated form: variable 27 is
 * the click listener of the close icon and the confirm button.
 */
public class DialogBjhgTipContentBinding extends ViewDataBinding {
    public static final int VARIABLE_CLICK_LISTENER = 27;
    /**
     * Maps a view id to its slot in the bindings array. Slot 0 is the root, so the array has 5
     * slots.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.llv_container, 1);
        sViewsWithIds.put(R.id.iv_close_icon, 2);
        sViewsWithIds.put(R.id.btn_confirm_and_go, 3);
        sViewsWithIds.put(R.id.cb_no_more_display, 4);
    }

    public final LinearLayout container;
    public final ImageView closeIcon;
    public final Button confirmButton;
    public final CheckBox noMoreDisplay;
    public ViewClickListener mClickListener;
    /**
     * Bit 0 set means the listener must be pushed to the views on the next executeBindings.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;

    public DialogBjhgTipContentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    public DialogBjhgTipContentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        container = (LinearLayout) bindings[1];
        closeIcon = (ImageView) bindings[2];
        confirmButton = (Button) bindings[3];
        noMoreDisplay = (CheckBox) bindings[4];
        // The root's tag is cleared before setRootTag stores the binding on the root view.
        root.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first pass sets the listener even while it is still null.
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
        if (variableId != VARIABLE_CLICK_LISTENER) {
            // Any other variable id is refused, which tells the caller that this layout does not
            // use it.
            return false;
        }
        mClickListener = (ViewClickListener) variable;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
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
            // The flags are read and cleared under the lock, so a setVariable during the pass
            // marks a new rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // Both views share one listener, and a null listener removes their click handling.
            closeIcon.setOnClickListener(mClickListener);
            confirmButton.setOnClickListener(mClickListener);
        }
    }
}
