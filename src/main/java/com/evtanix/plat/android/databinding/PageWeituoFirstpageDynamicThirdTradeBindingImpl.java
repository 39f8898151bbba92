/*
 * Builds the concrete binding for the third-party trading first-page layout. It maps 29 views out
 * of the inflated tree and paints colours and backgrounds onto six of them. The constructor fills
 * the slot array, passes 25 views to the parent in its parameter order, keeps four more itself,
 * resets tags, then invalidates. invalidateAll and executeBindings share mDirtyFlags under the
 * object's lock. Invalidation sets the one bit and schedules a rebind, and the rebind clears it
 * and applies all six resources together. There are no included layouts, so nothing is forwarded
 * to child bindings.
 */
package com.evtanix.plat.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.evtanix.plat.android.R;

import unnamed.ComponentBindingAdapter;

public class PageWeituoFirstpageDynamicThirdTradeBindingImpl extends PageWeituoFirstpageDynamicThirdTradeBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Null because this layout includes no other binding layouts.
        sIncludes = null;
        // Ids fill slots 8 to 28. Slots 0 to 7 have no entry here and cover the root, the inner
        // layouts, the divider view, both list views and the title text.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.weituo_host, 8);
        sViewsWithIds.put(R.id.account_layout, 9);
        sViewsWithIds.put(R.id.qs_logo_image, 10);
        sViewsWithIds.put(R.id.qs_name_text, 11);
        sViewsWithIds.put(R.id.account_text, 12);
        sViewsWithIds.put(R.id.img_click_zone, 13);
        sViewsWithIds.put(R.id.arrow_image, 14);
        sViewsWithIds.put(R.id.more_account_click_zone, 15);
        sViewsWithIds.put(R.id.more_account_bg, 16);
        sViewsWithIds.put(R.id.more_account_txt, 17);
        sViewsWithIds.put(R.id.dynamic_wt_firstpage_head_unlogin, 18);
        sViewsWithIds.put(R.id.dynamic_text_tip_view, 19);
        sViewsWithIds.put(R.id.button_dynamic_login, 20);
        sViewsWithIds.put(R.id.line22, 21);
        sViewsWithIds.put(R.id.line23, 22);
        sViewsWithIds.put(R.id.line2, 23);
        sViewsWithIds.put(R.id.line3, 24);
        sViewsWithIds.put(R.id.bottom_account_ll, 25);
        sViewsWithIds.put(R.id.weituo_host_layout, 26);
        sViewsWithIds.put(R.id.line1, 27);
        sViewsWithIds.put(R.id.exit_btn, 28);
    }
    // views
    @NonNull
    public final com.evtanix.android.weituo.component.dynamicwt.DynamicWeiTuoFirstPageThirdTrade mboundView0;
    @NonNull
    public final android.widget.LinearLayout mboundView1;
    @NonNull
    public final android.view.View mboundView3;
    @NonNull
    public final android.widget.LinearLayout mboundView4;

    public PageWeituoFirstpageDynamicThirdTradeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 29 slots cover indices 0 to 28, the highest id slot in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    public PageWeituoFirstpageDynamicThirdTradeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the parent constructor's parameter in the same position. Example:
        // slot 8, the view with id weituo_host, becomes pullToRefresh, while slot 26 becomes
        // weituoHostLayout.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.Button) bindings[20]
            , (com.evtanix.android.view.SelfFontTextView) bindings[19]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.Button) bindings[28]
            , (android.widget.TextView) bindings[7]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.view.View) bindings[27]
            , (android.view.View) bindings[23]
            , (android.view.View) bindings[21]
            , (android.view.View) bindings[22]
            , (android.view.View) bindings[24]
            , (android.view.View) bindings[16]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.TextView) bindings[17]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (com.handmark.pulltorefresh.library.PullToRefreshScrollViewForDynamicWt) bindings[8]
            , (android.widget.LinearLayout) bindings[26]
            );
        // Throws when no binding component was given, because executeBindings casts
        // mBindingComponent and calls its adapters.
        ensureBindingComponentIsNotNull(ComponentBindingAdapter.class);
        this.contentLayout.setTag(null);
        this.titleText.setTag(null);
        this.mboundView0 = (com.evtanix.android.weituo.component.dynamicwt.DynamicWeiTuoFirstPageThirdTrade) bindings[0];
        // The root gets the string "page" as its tag, while every other kept view here gets null.
        this.mboundView0.setTag("page");
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.view.View) bindings[3];
        // Slot 3 is a plain View kept only so executeBindings can colour it.
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.firstRecycler.setTag(null);
        this.secondRecycler.setTag(null);
        setRootTag(root);
        // Sets mDirtyFlags from all ones to 0x1 and schedules the first executeBindings, so the
        // resources are applied once without a caller asking.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // No included bindings exist, so only this binding's flag is reset before rebinding.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The only pending state is this binding's own flag: any nonzero value means a rebind is
        // owed.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The argument is dropped and true is returned for every variableId.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields were registered (local field count 0), so no change is ever
        // handled.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags in one locked step keeps a concurrent invalidateAll from
        // being lost: it either shows up in this snapshot or leaves the bit set for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs only when bit 0x1 is set. Example: the constructor leaves 0x1, so the first pass
        // applies all six resources and leaves 0, and later passes skip them until invalidateAll
        // runs again.
        if ((dirtyFlags & 0x1L) != 0) {
            // The title gets both a text colour and a background drawable, each applied by its own
            // adapter.
            this.mBindingComponent.getTextViewBindingAdapter().setTextColorRes((com.evtanix.android.component.databinding.IComponent) this.mBindingComponent, this.titleText, R.color.text_dark_color);
            this.mBindingComponent.getViewBindingAdapter().setBackgroundRes((com.evtanix.android.component.databinding.IComponent) this.mBindingComponent, this.titleText, R.drawable.weituo_firstpage_menu_item_seletor);
            this.mBindingComponent.getViewBindingAdapter().setBackgroundColorRes((com.evtanix.android.component.databinding.IComponent) this.mBindingComponent, this.mboundView3, R.color.list_divide_color);
            this.mBindingComponent.getViewBindingAdapter().setBackgroundColorRes((com.evtanix.android.component.databinding.IComponent) this.mBindingComponent, this.mboundView4, R.color.menu_bg_color);
            // Both list views get the same background colour resource.
            this.mBindingComponent.getViewBindingAdapter().setBackgroundColorRes((com.evtanix.android.component.databinding.IComponent) this.mBindingComponent, this.firstRecycler, R.color.webview_backgroud);
            this.mBindingComponent.getViewBindingAdapter().setBackgroundColorRes((com.evtanix.android.component.databinding.IComponent) this.mBindingComponent, this.secondRecycler, R.color.webview_backgroud);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
