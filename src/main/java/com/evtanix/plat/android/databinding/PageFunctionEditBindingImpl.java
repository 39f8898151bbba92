/*
 * Connects the function-edit page layout to its views and keeps the background colour of its two
 * list views in step with a one-bit dirty flag. The constructor maps the inflated tree into a
 * nine-slot array and hands the header and list views to the parent class. It keeps the root and
 * two included header bindings, then marks everything dirty. invalidateAll and executeBindings
 * share mDirtyFlags under the object's lock: invalidation sets the bit and schedules a rebind, and
 * the rebind clears the bit and repaints. Each included binding is invalidated, checked, run and
 * given the lifecycle owner together with this one.
 */
package com.evtanix.plat.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.evtanix.plat.android.R;

import unnamed.ComponentBindingAdapter;

public class PageFunctionEditBindingImpl extends PageFunctionEditBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        // Both headers are included inside the view in slot 0, the root. Their bindings land in
        // slots 3 and 4, which the constructor reads back as mboundView3 and mboundView4.
        sIncludes.setIncludes(0, 
            new String[] {"view_header_my_function", "view_header_add_function"},
            new int[] {3, 4},
            new int[] {R.layout.view_header_my_function, R.layout.view_header_add_function});
        // Views with these ids fill slots 5 to 8. Slots 1 and 2, read below as the two list views,
        // have no id entry here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.llv_header, 5);
        sViewsWithIds.put(R.id.iv_back, 6);
        sViewsWithIds.put(R.id.tv_title, 7);
        sViewsWithIds.put(R.id.tv_operate, 8);
    }
    // views
    @NonNull
    public final com.evtanix.android.component.function.edit.FunctionEditPage mboundView0;
    @Nullable
    public final com.evtanix.plat.android.databinding.ViewHeaderMyFunctionBinding mboundView3;
    @Nullable
    public final com.evtanix.plat.android.databinding.ViewHeaderAddFunctionBinding mboundView4;

    public PageFunctionEditBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 9 must match the size given to sIncludes, because slot 8 is the highest index the
        // constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public PageFunctionEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            );
        // Throws when no binding component was supplied, because executeBindings casts
        // mBindingComponent and calls through it.
        ensureBindingComponentIsNotNull(ComponentBindingAdapter.class);
        this.firstRecycler.setTag(null);
        this.secondRecycler.setTag(null);
        this.mboundView0 = (com.evtanix.android.component.function.edit.FunctionEditPage) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (com.evtanix.plat.android.databinding.ViewHeaderMyFunctionBinding) bindings[3];
        // Registers the included header as a child binding of this one.
        setContainedBinding(this.mboundView3);
        this.mboundView4 = (com.evtanix.plat.android.databinding.ViewHeaderAddFunctionBinding) bindings[4];
        setContainedBinding(this.mboundView4);
        setRootTag(root);
        // Moves mDirtyFlags from its all-ones start value to 0x1 and schedules the first
        // executeBindings, so the colours are applied without any call from outside.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Included headers are invalidated along with this binding, so a full refresh reaches them
        // too.
        mboundView3.invalidateAll();
        mboundView4.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either included header counts as pending here, even when this binding's
        // own flag is 0.
        if (mboundView3.hasPendingBindings()) {
            return true;
        }
        if (mboundView4.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored; true is returned for every id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView3.setLifecycleOwner(lifecycleOwner);
        mboundView4.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The parent was given a local field count of 0, so no observable field exists to react
        // to.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing under the lock means an invalidateAll that races with this call
        // either lands in this pass or leaves the bit set for the next one. Example: after the
        // constructor the flags are 0x1, so this pass paints both lists and leaves 0, and an
        // immediate second call skips the block.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            this.mBindingComponent.getViewBindingAdapter().setBackgroundColorRes((com.evtanix.android.component.databinding.IComponent) this.mBindingComponent, firstRecycler, R.color.new_firstpage_node_bg);
            this.mBindingComponent.getViewBindingAdapter().setBackgroundColorRes((com.evtanix.android.component.databinding.IComponent) this.mBindingComponent, secondRecycler, R.color.new_firstpage_node_bg);
        }
        // Included headers run after this binding's own colours have been applied.
        executeBindingsOn(mboundView3);
        executeBindingsOn(mboundView4);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
