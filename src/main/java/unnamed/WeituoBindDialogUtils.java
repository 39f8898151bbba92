/*
 * Decides whether to prompt the user to bind accounts, then builds or reuses a two-button dialog.
 * showIfNeeded passes a chain of checks: a per-user cooldown since the last cancel, more than one
 * trade account, no skip flag from the login state, an active account, and some other account that
 * has bind info. The cancel button stores the cancel count and time that the cooldown reads. The
 * OK button dismisses and runs an action. The dialog lives in a static field shared across calls.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import java.util.ArrayList;

/**
 * <p>
 * 功能，弹出绑定账号弹窗
 * 1：关联账号>1|
 * 2：存在当前账号以外的已绑定账号
 *    点了取消3天后再弹，累计点取消>10次，改为1周弹一次
 */
public class WeituoBindDialogUtils {

    public static final String TAG = "WeituoShowBindDialogUtils";
    public static final long THREE_DAYS_MILLIS = 3 * 24 * 60 * 60 * 1000L;
    public static final int ONE_WEEK_MILLIS = 7 * 24 * 60 * 60 * 1000;
    public static final int CANCEL_COUNT_THRESHOLD = 10;
    /**
     * Keeps the dialog built on the first qualifying call. Later calls leave it alone while it
     * shows, and reshow it when it is not showing and was built on the same screen; another
     * screen gets a new one.
     */
    public static Dialog dialog;

    public static Dialog getDialog() {
        return dialog;
    }

    public static void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static void showIfNeeded(Context context) {
        if (null == context) {
            return;
        }

        //多账户点击取消的次数，如果大于CANCEL_COUNT_THRESHOLD取消的弹框的间隔从3天开启为1周
        int weiTuoOpenMultiCancelNum = SharedPrefsUtils.getInt(context, "sp_weituo_binding_account",
                "sp_key_cancel_openmulti_count" + MiddlewareProxy.getUserId(), 0);
        // Example: after 11 cancels the interval is one week (604,800,000 ms), so a cancel four
        // days back (345,600,000 ms) still suppresses the prompt. After exactly 10 cancels it
        // stays three days, because the threshold check is strict.
        long interval = THREE_DAYS_MILLIS;
        if (weiTuoOpenMultiCancelNum > CANCEL_COUNT_THRESHOLD) {
            interval = ONE_WEEK_MILLIS;
        }

        long clickCancelTime = SharedPrefsUtils.getLong(context, "sp_weituo_binding_account",
                "sp_key_cancel_openmulti_click" + MiddlewareProxy.getUserId());
        // A stored time of 0 is read as never cancelled, so the cooldown does not apply.
        if (clickCancelTime != 0 && (System.currentTimeMillis() - clickCancelTime < interval)) {
            //点了后3天之后再弹,时间小于计算
            return;
        }

        ArrayList<TradeAccount> accounts = TradeAccountManager.getInstance().getAccounts();
        // The prompt needs at least two accounts.
        if (accounts == null || accounts.size() <= 1) {
            return;
        }
        MiddlewareProxy.getUserId();
        if (WeituoLoginState.getInstance().shouldSkipBindPrompt()) {
            return;
        }
        TradeAccount curAccount = TradeAccountManager.getInstance().getActiveAccount();
        if (curAccount == null) {
            AppLogger.error(TAG, "current account is null");
            return;
        }
        boolean haveBindAccount = false;
        for (TradeAccount account : accounts) {
            // An account counts when isSameAccount says it differs from the active one and its
            // bind info is neither null nor empty. The first match ends the loop.
            if (!isSameAccount(curAccount, account) && !(account.getBindInfo() == null || "".equals(account.getBindInfo()))) {
                haveBindAccount = true;
                break;
            }
        }
        if (haveBindAccount) {
            if (dialog != null && dialog.isShowing()) {
                return;
            }
            // Reuse depends on identity between the passed context and the dialog's base context,
            // so the dialog's context must be a ContextWrapper.
            if (dialog != null && ((ContextWrapper) dialog.getContext()).getBaseContext() == context) {
                dialog.show();
                return;
            }
            String title = context.getResources().getString(R.string.dialog_openmulti_title);
            String content = context.getResources().getString(R.string.dialog_openmulti_content);
            int relationRzrq = TradeAccountManager.getInstance().getRzrqRelationCount();
            // The content resource is a format string. Its placeholder gets the extra relation
            // text when the relation count is positive, and an empty string otherwise.
            if (relationRzrq > 0) {
                String relationrzrq = context.getResources().getString(R.string.dialog_openmulti_relation_rzrq);
                content = String.format(content, relationrzrq);
            } else {
                content = String.format(content, "");
            }
            String leftBtnStr = context.getResources().getString(R.string.dialog_openmulti_leftbtn);
            String rightBtnStr = context.getResources().getString(R.string.label_ok_key);
            dialog = DialogFactory.createTwoButtonDialog(context, title, content, leftBtnStr, rightBtnStr);
            // When the factory returns no dialog, nothing is shown and the field stays null for
            // the next call.
            if (dialog == null) {
                return;
            }
            // Non-cancelable so the prompt closes only through the buttons, and only the cancel
            // button starts the cooldown.
            dialog.setCancelable(false);

            Button cancelBtn = (Button) dialog.findViewById(R.id.cancel_btn);
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   dialog.dismiss();
                    // Records the cancel that the interval checks above read.
                    String countKey = "sp_key_cancel_openmulti_count" + MiddlewareProxy.getUserId();
                    SharedPrefsUtils.putInt(context, "sp_weituo_binding_account", countKey,
                            SharedPrefsUtils.getInt(context, "sp_weituo_binding_account", countKey, 0) + 1);
                    SharedPrefsUtils.putLong(context, "sp_weituo_binding_account",
                            "sp_key_cancel_openmulti_click" + MiddlewareProxy.getUserId(), System.currentTimeMillis());
                    UserBehaviorStats.sendClick(1, "dialog_loginkj.quxiao", null, false);
                }
            });

            Button okbtn = (Button) dialog.findViewById(R.id.ok_btn);
            okbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   // Confirming records no cancel, so the cooldown is left as it was.
                   dialog.dismiss();
                    UserBehaviorStats.sendClick(1, "dialog_loginkj.ok", null, false);
                    UiAction action = new ActionRequest(1, 2937);
                    action.setParam(new RuntimeParam(25, Integer.valueOf(2)));
                    MiddlewareProxy.executorAction(action);
                }
            });
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
                UserBehaviorStats.sendClick(1, "dialog_loginkj", null, false);
            }
        }
    }


    /**
     * Accounts match when name, user id and type are all equal. TextUtils.equals treats two nulls
     * as equal, and a null argument gives false.
     */
    public static boolean isSameAccount(TradeAccount accountFirst, TradeAccount accountSecond) {
        if (accountFirst == null || accountSecond == null) {
            return false;
        }

        boolean isSameIdentity = TextUtils.equals(accountFirst.getAccountName(), accountSecond.getAccountName());
        boolean isSameUserId = TextUtils.equals(accountFirst.getUserId(), accountSecond.getUserId());
        boolean isSameType = accountFirst.getAccountType() == accountSecond.getAccountType();

        return isSameIdentity && isSameUserId && isSameType;
    }
}
