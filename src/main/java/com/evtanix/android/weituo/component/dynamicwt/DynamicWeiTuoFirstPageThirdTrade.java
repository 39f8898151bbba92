/*
 * Binds the trade first page's layout once it is inflated and wires its two buttons. The binding
 * is cast to the generated page binding, so the layout must be the one that class was generated
 * from. Each time the container brings the page to the front, updateLoginState switches the head
 * between the logged-out and logged-in views, and the repo tip dialog is shown if the helper
 * returns one. Background and remove do nothing, and a theme change rebinds every value.
 */
package com.evtanix.android.weituo.component.dynamicwt;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evtanix.android.component.UserCenter;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.databinding.PageWeituoFirstpageDynamicThirdTradeBinding;

import unnamed.ActionRequest;
import unnamed.BjhgDialogHelper;
import unnamed.ComponentContainerListener;
import unnamed.DialogWrapper;
import unnamed.LoginAction;
import unnamed.TradeAccount;
import unnamed.TradeAccountManager;

/**
 * The trade first page: binds its layout and, coming to front, follows the trade login and shows
 * the repo tip when due. 登录 signs a guest in and logs a user in to trade; 退出交易 logs trade out.
 */
public class DynamicWeiTuoFirstPageThirdTrade extends LinearLayout implements ComponentContainerListener {
    public ViewDataBinding binding;

    public DynamicWeiTuoFirstPageThirdTrade(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // binding stays null until inflation ends, so updateLoginState and notifyThemeChanged must
        // not run before this.
        binding = DataBindingUtil.bind(this);
        PageWeituoFirstpageDynamicThirdTradeBinding views = (PageWeituoFirstpageDynamicThirdTradeBinding) binding;
        views.loginButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With user info the action opens page 2602; without it, a LoginAction runs
                // instead.
                MiddlewareProxy.executorAction(UserCenter.hasUserInfo()
                        ? new ActionRequest(1, 2602) : new LoginAction(5, 0, false));
            }
        });
        views.exitButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The head is refreshed only after the logout dialog runs its callback, so it
                // reflects the new login state.
                UserCenter.showLogoutDialog(getContext(), new Runnable() {
                    @Override
                    public void run() {
                        updateLoginState();
                    }
                });
            }
        });
    }

    /** Trade logged out: the unlogin head with 登录; logged in: the active account and 退出交易. */
    public void updateLoginState() {
        PageWeituoFirstpageDynamicThirdTradeBinding views = (PageWeituoFirstpageDynamicThirdTradeBinding) binding;
        boolean loggedIn = MiddlewareProxy.ptLoginState();
        // The account is read even when logged out, and either a missing account or a logged-out
        // state leaves the account text blank.
        TradeAccount account = TradeAccountManager.getInstance().getActiveAccount();
        views.unloginHeadLayout.setVisibility(loggedIn ? GONE : VISIBLE);
        views.accountLayout.setVisibility(loggedIn ? VISIBLE : GONE);
        // The bottom account row follows the same visibility as the account head.
        views.bottomAccountLayout.setVisibility(loggedIn ? VISIBLE : GONE);
        views.accountText.setText(loggedIn && account != null ? account.getAccountId() : "");
    }

    @Override
    public void onComponentContainerForeground() {
        updateLoginState();
        // getContext must be an Activity here, and a null result from the helper means nothing is
        // shown.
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
