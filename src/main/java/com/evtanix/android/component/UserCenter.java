/*
 * Runs the user-center page with its login area. After inflation bindViews looks up the views,
 * registers this object as click and theme listener, and onComponentContainerRemove unregisters
 * the theme listener. Each foreground refreshes the login texts first, then the theme. Clicks
 * become UiActions run through MiddlewareProxy, or confirmation dialogs built by DialogFactory for
 * calling, logging in and trade logout. Login state combines a non-guest user info with whether
 * the active trade account is the default one.
 */
package com.evtanix.android.component;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;
import com.evtanix.plat.android.TabActivity;
import com.evtanix.util.HexinUtils;

import unnamed.ActionRequest;
import unnamed.ComponentContainerListener;
import unnamed.DialogFactory;
import unnamed.HexinDialog;
import unnamed.LoginAction;
import unnamed.StatisticsUtil;
import unnamed.TitleProvider;
import unnamed.TitleStruct;
import unnamed.TradeAccount;
import unnamed.TradeAccountManager;
import unnamed.UiAction;
import unnamed.UserInfo;

/**
 * 用户中心，包含登录区
 */
public class UserCenter extends LinearLayout implements ComponentContainerListener, TitleProvider, View.OnClickListener{

	public ImageView headImage;
	public TextView phoneNumView, hotLineView;
	public Button loginButton;
	public LinearLayout hqLoginArea, phoneNumArea, messageArea,
			customServiceArea, settingSystemLayout;

	/**
	 * OK dismisses and starts the phone-call activity for the given number; cancel only dismisses.
	 * If DialogFactory returns null, nothing is shown.
	 */
	public void showCallDialog(String phoneNumber) {

		HexinDialog dialog = DialogFactory.createTwoButtonDialog(getContext(), "提示", "确认要拨打" + phoneNumber + "?", "取消", "确定");

		if (dialog != null) {
			dialog.findViewById(R.id.ok_btn).setOnClickListener(new CallConfirmOnclickListener(dialog, phoneNumber));
			dialog.findViewById(R.id.cancel_btn).setOnClickListener(new CancelCallOnclickListener(dialog));
			dialog.show();
		}
	}

	/**
	 * Used when a feature needs trade login: OK dismisses and executes ActionRequest(0, 2602);
	 * cancel only dismisses.
	 */
	public void showDialog(String message) {
		HexinDialog dialog = DialogFactory.createTwoButtonDialog(getContext(), "提示", message, "取消", "确定");

		if (dialog != null) {
			dialog.findViewById(R.id.ok_btn).setOnClickListener(new LoginOnclickListener(dialog));
			dialog.findViewById(R.id.cancel_btn).setOnClickListener(new CancelOnclickListener(dialog));
			dialog.show();
		}
	}

	private void showLogoutDialog() {

		// The instance variant resets the login button to "登录交易" once logout is done.
		showLogoutDialog(getContext(), new Runnable() {
			@Override
			public void run() {
				loginButton.setText("登录交易");
			}
		});
	}

	/**
	 * The trade logout confirmation; afterLogout runs once trade is logged out, before the tab bar
	 * refreshes.
	 */
	public static void showLogoutDialog(Context context, final Runnable afterLogout) {

		String titleStr = context.getResources().getString(R.string.dialog_title_tishi);
		String messageStr = context.getResources().getString(R.string.dynamic_wt_exit_msg_text);

		final HexinDialog dialog = DialogFactory.createTwoButtonDialog(context, titleStr, messageStr, "取消", "确认");

		((Button) dialog.findViewById(R.id.ok_btn)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Order on confirm: reset trade state, log the trade account out, run afterLogout,
				// refresh the tab bar, then dismiss.
				MiddlewareProxy.getmRuntimeDataManager().getTradeState().reset();
				TradeAccountManager.getInstance().logout();
				afterLogout.run();
				notifyTabActivity();
				dialog.dismiss();
			}
		});

		((Button) dialog.findViewById(R.id.cancel_btn)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel refreshes the tab bar too, so both buttons leave it in sync.
				notifyTabActivity();
				dialog.dismiss();
			}
		});

		dialog.show();
	}

	private static void notifyTabActivity() {

		Activity activity = MiddlewareProxy.getUiManager().getActivity();
		// Only a host that is a TabActivity gets a tab-bar refresh; any other activity, or none,
		// is skipped.
		if (activity != null && activity instanceof TabActivity) {
			((TabActivity) activity).refreshTabBar();
		}
	}

	private void bindViews() {

		headImage = (ImageView) findViewById(R.id.head_img);
		loginButton = (Button) findViewById(R.id.btn_login);
		hqLoginArea = (LinearLayout) findViewById(R.id.hq_login_area);
		phoneNumArea = (LinearLayout) findViewById(R.id.phoneNumArea);
		messageArea = (LinearLayout) findViewById(R.id.messageArea);
		customServiceArea = (LinearLayout) findViewById(R.id.customServiceArea);
		phoneNumView = (TextView) findViewById(R.id.phoneNum);
		settingSystemLayout = (LinearLayout) findViewById(R.id.setting_system_layout);
		hotLineView = (TextView) findViewById(R.id.hotLine);

		phoneNumArea.setOnClickListener(this);
		messageArea.setOnClickListener(this);
		customServiceArea.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		settingSystemLayout.setOnClickListener(this);
		hotLineView.setOnClickListener(this);

		// Paired with removeThemeChangeListener in onComponentContainerRemove; bindViews runs once
		// per inflation.
		ThemeManager.addThemeChangeListener(this);
	}

	/**
	 * 是否有用户信息，无论交易是否登录，有用户信息时显示手机号
	 */
	public static boolean hasUserInfo() {

		UserInfo userInfo = MiddlewareProxy.getUserInfo();
		// A guest user counts as having no user info.
		return userInfo != null && !userInfo.isGuest();
	}

	/**
	 * @return 交易是否已登录
	 */
	private boolean isTradeLoggedIn() {

		// Trade counts as logged in only when ptLoginState is true and the active account id
		// equals the default account id; active "A1" with default "A2" gives false.
		if (MiddlewareProxy.ptLoginState()) {
			TradeAccount activeTradeAccount = TradeAccountManager.getInstance().getActiveAccount();

			if (activeTradeAccount == null) {
				// Not logged.
				return false;
			}

			TradeAccount defaultTradeAccount = TradeAccountManager.getInstance().getDefaultAccount();
			return activeTradeAccount.getAccountId().equals(defaultTradeAccount.getAccountId());
		}

		return false;
	}

	private String getPhoneNum() {

		UserInfo userInfo = MiddlewareProxy.getUserInfo();
		String phoneNum = (userInfo != null) ? userInfo.getPhoneNumber() : null;
		// Only 11-character numbers are masked: "12345678901" becomes "123****8901"; other lengths
		// are shown unchanged.
		if (!TextUtils.isEmpty(phoneNum) && phoneNum.length() == 11) {
			phoneNum = phoneNum.substring(0, 3) + "****" + phoneNum.substring(7);
		}
		// A missing user or empty number yields "".
		return TextUtils.isEmpty(phoneNum) ? "" : phoneNum;
	}

	@Override
	public void notifyThemeChanged() {

		applyTheme();
	}

	@Override
	public void onClick(View v) {

		UiAction action = null;
		// Three cases: no user info starts LoginAction(5, 0, false); trade logged in records event
		// "100000" and opens the logout dialog, returning before the tab refresh; otherwise
		// ActionRequest(1, 2602) is executed.
		if (v == loginButton) {
			if (!hasUserInfo()) {
				action = new LoginAction(5, 0, false);
			} else if (isTradeLoggedIn()) {
				StatisticsUtil.onEvent(getContext(), "100000");
				showLogoutDialog();
				return;
			} else {
				action = new ActionRequest(1, 2602);
			}
		} else if (v == phoneNumArea) {
			action = new LoginAction(5, 0, false);
		} else if (v == messageArea) {
			// Without trade login a prompt dialog opens and action stays null, so only the tab-bar
			// refresh follows.
			if (isTradeLoggedIn()) {
				action = new ActionRequest(1, 3710);
			} else {
				showDialog("尊敬的用户，您尚未登录交易，请先登录交易后再进行消息订阅");
			}
		} else if (v == settingSystemLayout) {
			action = new ActionRequest(1, 2282);
		} else if (v == customServiceArea) {
			action = new ActionRequest(1, 3711);
		} else if (v == hotLineView) {
			// The hot line opens the call confirmation and returns before the tab-bar refresh.
			showCallDialog("900000");
			return;
		}

		// Every path reaching here refreshes the tab bar, including clicks that leave action null.
		notifyTabActivity();

		// Null for dialog-only paths and for any view not matched above.
		if (null != action) {
			MiddlewareProxy.executorAction(action);
		}
	}

	@Override
	public void onComponentContainerBackground() {
	}

	@Override
	public void onComponentContainerForeground() {
		// Login texts and visibility are refreshed before colours are reapplied.
		updateLoginState();
		notifyThemeChanged();
	}

	@Override
	public void onComponentContainerRemove() {
		// Removes the listener added in bindViews so theme changes stop reaching this removed
		// page.
		ThemeManager.removeThemeChangeListener(this);
	}

	@Override
	public boolean onMenuItemSelected(MenuItem item) {

		// Returning false leaves every menu item unhandled.
		return false;
	}

	@Override
	public void onFinishInflate() {

		super.onFinishInflate();
		bindViews();
	}

	public UserCenter(Context context) {

		super(context);
	}

	public UserCenter(Context context, AttributeSet attrs) {

		super(context, attrs);
	}

	@Override
	public boolean getBottomVisiable() {

		// Always reports the bottom area as hidden for this page.
		return false;
	}

	/**
	 * @return 标题不需要,返回null
	 */
	@Override
	public TitleStruct getTitleStruct() {

		return null;
	}

	/**
	 * Holds the dialog to close and the number to dial when the user confirms.
	 */
	private class CallConfirmOnclickListener implements View.OnClickListener {

		private Dialog dialog;
		private String phoneNumber;

		public CallConfirmOnclickListener(Dialog dia, String numStr) {
			dialog = dia;
			phoneNumber = numStr;
		}

		@Override
		public void onClick(View v) {
			dialog.dismiss();
			HexinUtils.startPhoneCallActivity(UserCenter.this.getContext(), phoneNumber);
		}
	}

	private class CancelCallOnclickListener implements View.OnClickListener {

		private Dialog dialog;

		public CancelCallOnclickListener(Dialog dia) {
			dialog = dia;
		}

		@Override
		public void onClick(View v) {
			dialog.dismiss();
		}
	}

	private class LoginOnclickListener implements View.OnClickListener {

		private Dialog dialog;

		public LoginOnclickListener(Dialog dia) {
			dialog = dia;
		}

		@Override
		public void onClick(View v) {
			dialog.dismiss();

			// The first argument here is 0, while the login-button path uses ActionRequest(1,
			// 2602) for the same second argument.
			ActionRequest request = new ActionRequest(0, 2602);
			MiddlewareProxy.executorAction(request);
		}
	}

	private class CancelOnclickListener implements View.OnClickListener {

		private Dialog dialog;

		public CancelOnclickListener(Dialog dia) {
			dialog = dia;
		}

		@Override
		public void onClick(View v) {
			dialog.dismiss();
		}
	}

	private void applyTheme() {

		// Colours and item backgrounds go through ThemeManager, but the head image and settings
		// icon use fixed drawables regardless of theme.
		setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
		headImage.setImageResource(R.drawable.usercenter_qs_logo);
		phoneNumView.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
		phoneNumArea.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.msg_center_item_selector));
		messageArea.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.msg_center_item_selector));
		customServiceArea.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.msg_center_item_selector));
		settingSystemLayout.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.msg_center_item_selector));
		hotLineView.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.msg_center_item_selector));
		((TextView) findViewById(R.id.hot_line_text)).setTextColor(ThemeManager.getColor(getContext(), R.color.text_light_color));
		((TextView) findViewById(R.id.sys_setting_text)).setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
		((ImageView) findViewById(R.id.sys_setting_iv)).setImageResource(R.drawable.user_sys_setting);
		((TextView) findViewById(R.id.my_account_title)).setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
		((TextView) findViewById(R.id.message_title)).setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
		((TextView) findViewById(R.id.custom_service_title)).setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
		// All four divider lines share list_divide_color.
		findViewById(R.id.line1).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.list_divide_color));
		findViewById(R.id.line4).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.list_divide_color));
		findViewById(R.id.line5).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.list_divide_color));
		findViewById(R.id.line6).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.list_divide_color));
	}

	private void updateLoginState() {

		boolean hasUserInfo = hasUserInfo();
		if (hasUserInfo) {
			// The login area with the masked phone number is visible only when user info exists.
			hqLoginArea.setVisibility(View.VISIBLE);
			phoneNumView.setText(getPhoneNum());
			boolean tradeLoggedIn = isTradeLoggedIn();
			if (tradeLoggedIn) {
				loginButton.setText("退出交易");
			} else {
				loginButton.setText("登录交易");
			}
		} else {
			hqLoginArea.setVisibility(View.GONE);// INVISIBLE为占据控件大小，后面的操作区就被下推了
			// Without user info the button reads "立即登录", and a click takes the LoginAction branch
			// of onClick.
			loginButton.setText("立即登录");
		}
	}

}
