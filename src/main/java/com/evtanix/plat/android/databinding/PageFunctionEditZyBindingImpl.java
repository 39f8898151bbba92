/*
 * Connects the alternate function-edit page layout to its views and keeps the background colour of
 * its two list views in step with a one-bit dirty flag. The constructor fills a nine-slot array
 * from the inflated tree and passes the header and list views to the parent class. It keeps the
 * root, an inner LinearLayout and one included header binding, then marks everything dirty.
 * invalidateAll sets the shared mDirtyFlags bit and schedules a rebind. executeBindings clears the
 * bit, repaints, then runs the header binding, which is also checked for pending work and given
 * the lifecycle owner.
 */
package com.evtanix.plat.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.evtanix.plat.android.R;

import unnamed.ComponentBindingAdapter;

public class PageFunctionEditZyBindingImpl extends PageFunctionEditZyBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        // Unlike the other function-edit page, the header is included inside slot 1, the inner
        // LinearLayout, rather than the root, and its binding lands in slot 4.
        sIncludes.setIncludes(1, 
            new String[] {"view_header_my_function"},
            new int[] {4},
            new int[] {R.layout.view_header_my_function});
        // Ids fill slots 5 to 8. Slots 2 and 3 are the list views, shifted up by one because slot
        // 1 is taken by the LinearLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.llv_header, 5);
        sViewsWithIds.put(R.id.iv_back, 6);
        sViewsWithIds.put(R.id.tv_title, 7);
        sViewsWithIds.put(R.id.tv_operate, 8);
    }
    // views
    @NonNull
    public final com.evtanix.android.component.function.edit.FunctionEditPageZY mboundView0;
    @NonNull
    public final android.widget.LinearLayout mboundView1;
    @Nullable
    public final com.evtanix.plat.android.databinding.ViewHeaderMyFunctionBinding mboundView4;

    public PageFunctionEditZyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public PageFunctionEditZyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            );
        // Throws if bindingComponent is null, because executeBindings dereferences
        // mBindingComponent.
        ensureBindingComponentIsNotNull(ComponentBindingAdapter.class);
        this.firstRecycler.setTag(null);
        this.secondRecycler.setTag(null);
        this.mboundView0 = (com.evtanix.android.component.function.edit.FunctionEditPageZY) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        // The LinearLayout is kept only so its tag can be cleared; no binding writes to it.
        this.mboundView1.setTag(null);
        this.mboundView4 = (com.evtanix.plat.android.databinding.ViewHeaderMyFunctionBinding) bindings[4];
        setContainedBinding(this.mboundView4);
        setRootTag(root);
        // Replaces the all-ones initial flag value with 0x1 and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // The single included header is invalidated with this binding, so hasPendingBindings
        // reports true until both have run.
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
        if (mboundView4.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The value is ignored and true is returned for any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView4.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed to the parent is 0, so there are no tracked fields and no
        // change can apply.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are taken and zeroed atomically, so invalidations that arrive during painting
        // are kept for the next pass. Example: flags 0x1 give a nonzero result from 0x1 & 0x1, so
        // both lists get their colour; flags 0 skip it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            this.mBindingComponent.getViewBindingAdapter().setBackgroundColorRes((com.evtanix.android.component.databinding.IComponent) this.mBindingComponent, firstRecycler, R.color.new_firstpage_node_bg);
            this.mBindingComponent.getViewBindingAdapter().setBackgroundColorRes((com.evtanix.android.component.databinding.IComponent) this.mBindingComponent, secondRecycler, R.color.new_firstpage_node_bg);
        }
        // Header bindings run after the colours are set.
        executeBindingsOn(mboundView4);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
