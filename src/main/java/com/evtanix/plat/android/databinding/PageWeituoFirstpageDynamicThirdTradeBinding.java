/*
 * Declares the typed view holder for the third-party trading first-page layout, and the static
 * entry points that inflate or bind that layout. Its constructor stores 25 views, each in its own
 * final field, in the order the implementation class passes them. The inflate and bind overloads
 * all end in ViewDataBinding.inflateInternal or ViewDataBinding.bind with the same layout
 * resource. The overloads without a component use DataBindingUtil.getDefaultComponent().
 */
package com.evtanix.plat.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollViewForDynamicWt;
import com.evtanix.android.view.SelfFontTextView;
import com.evtanix.plat.android.R;

public abstract class PageWeituoFirstpageDynamicThirdTradeBinding extends ViewDataBinding {
    @NonNull
    public final TextView accountText;
    @NonNull
    public final Button exitButton;
    @NonNull
    public final TextView moreAccountText;
    @NonNull
    public final LinearLayout weituoHostLayout;
    @NonNull
    public final LinearLayout bottomAccountLayout;
    @NonNull
    public final RelativeLayout accountLayout;

    /**
     * Argument order is the contract with the implementation class: it casts each slot of its
     * bindings array to the type in this position, so reordering these parameters without changing
     * that call would put views into the wrong fields or fail a cast.
     */
    public PageWeituoFirstpageDynamicThirdTradeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RelativeLayout accountLayout, TextView accountText, ImageView arrowImage, LinearLayout bottomAccountLayout, Button loginButton, SelfFontTextView dynamicTextTipView, LinearLayout contentLayout, LinearLayout unloginHeadLayout, Button exitButton, TextView titleText, RelativeLayout imgClickZone, View line1View, View line2View, View line22View, View line23View, View line3View, View moreAccountBgView, RelativeLayout moreAccountClickZone, TextView moreAccountText, ImageView qsLogoImage, TextView qsNameText, RecyclerView firstRecycler, RecyclerView secondRecycler, PullToRefreshScrollViewForDynamicWt pullToRefresh, LinearLayout weituoHostLayout) {
        // The parent receives the binding component, the root and the number of observable local
        // fields before any view field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.accountLayout = accountLayout;
        this.accountText = accountText;
        this.arrowImage = arrowImage;
        this.bottomAccountLayout = bottomAccountLayout;
        // Filled from the view with id button_dynamic_login.
        this.loginButton = loginButton;
        this.dynamicTextTipView = dynamicTextTipView;
        this.contentLayout = contentLayout;
        // Filled from the view with id dynamic_wt_firstpage_head_unlogin.
        this.unloginHeadLayout = unloginHeadLayout;
        this.exitButton = exitButton;
        this.titleText = titleText;
        this.imgClickZone = imgClickZone;
        this.line1View = line1View;
        this.line2View = line2View;
        this.line22View = line22View;
        this.line23View = line23View;
        this.line3View = line3View;
        this.moreAccountBgView = moreAccountBgView;
        this.moreAccountClickZone = moreAccountClickZone;
        // Filled from the view with id more_account_txt.
        this.moreAccountText = moreAccountText;
        this.qsLogoImage = qsLogoImage;
        this.qsNameText = qsNameText;
        this.firstRecycler = firstRecycler;
        this.secondRecycler = secondRecycler;
        // Filled from the view with id weituo_host, slot 8 of the array.
        this.pullToRefresh = pullToRefresh;
        this.weituoHostLayout = weituoHostLayout;
    }
    @NonNull
    public final ImageView arrowImage;
    @NonNull
    public final Button loginButton;
    @NonNull
    public final SelfFontTextView dynamicTextTipView;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final LinearLayout unloginHeadLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final RelativeLayout imgClickZone;
    @NonNull
    public final View line1View;
    @NonNull
    public final View line2View;
    @NonNull
    public final View line22View;
    @NonNull
    public final View line23View;
    @NonNull
    public final View line3View;
    @NonNull
    public final View moreAccountBgView;
    @NonNull
    public final RelativeLayout moreAccountClickZone;
    @NonNull
    public final ImageView qsLogoImage;
    @NonNull
    public final TextView qsNameText;
    /**
     * This list view and secondRecycler have no id entry in the implementation's id table; they
     * come from slots 5 and 6.
     */
    @NonNull
    public final RecyclerView firstRecycler;
    @NonNull
    public final RecyclerView secondRecycler;
    @NonNull
    public final PullToRefreshScrollViewForDynamicWt pullToRefresh;

    @NonNull
    public static PageWeituoFirstpageDynamicThirdTradeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PageWeituoFirstpageDynamicThirdTradeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the layout by resource id and returns the binding typed to this class; root and
        // attachToRoot behave as in LayoutInflater.inflate.
        return ViewDataBinding.<PageWeituoFirstpageDynamicThirdTradeBinding>inflateInternal(inflater, R.layout.page_weituo_firstpage_dynamic_third_trade, root, attachToRoot, component);
    }

    @NonNull
    public static PageWeituoFirstpageDynamicThirdTradeBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates to the two-argument overload, which inflates without a parent and does not
        // attach.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static PageWeituoFirstpageDynamicThirdTradeBinding bind(@NonNull View view) {
        // Binds an already inflated view of this layout using the default component.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PageWeituoFirstpageDynamicThirdTradeBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks up the binding for the view by this layout's resource id and casts the result to
        // this class.
        return (PageWeituoFirstpageDynamicThirdTradeBinding)bind(component, view, R.layout.page_weituo_firstpage_dynamic_third_trade);
    }
    @Deprecated
    @NonNull
    public static PageWeituoFirstpageDynamicThirdTradeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and false for attach, so the returned tree is detached.
        return ViewDataBinding.<PageWeituoFirstpageDynamicThirdTradeBinding>inflateInternal(inflater, R.layout.page_weituo_firstpage_dynamic_third_trade, null, false, component);
    }
}
