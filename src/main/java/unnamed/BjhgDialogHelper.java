/*
 * Shows a tip dialog unless the user opted out today. shouldShowToday compares today's yyyyMMdd
 * string with a date kept in shared preferences, and showIfNeeded builds the dialog only when the
 * two differ. The dialog's checkbox is read on dismiss. When it is checked, today's date is
 * stored, which hides the dialog until the date changes.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evtanix.android.component.function.edit.JumpUtils;
import com.evtanix.plat.android.R;
import com.evtanix.plat.android.hxdialog.base.DismissTag;

public class BjhgDialogHelper {

    public static void clearNoMoreDisplay() {
        // Stores today's date, exactly as saveNoMoreDisplayToday does.
        saveNoMoreDisplayToday();
    }

    public static DialogWrapper showIfNeeded(Activity activity) {
        if (!shouldShowToday()) {
            return null;
        }
        return createDialog(activity);
    }

    public static void saveNoMoreDisplayToday() {
        String today = DateFormatUtils.formatNow("yyyyMMdd");
        SharedPrefsUtils.putString(
                "sp_file_bjhg_dialog_nomore_display",
                "sp_key_bjhg_dialog_nomore_display",
                today);
    }

    public static DialogWrapper createDialog(Activity activity) {
        // Mutable holder, so the click listener can change the tag that the dismiss listener
        // returns. It stays RESUME unless the confirm button jumps away, which sets it to PAUSE.
        DismissTagHolder dismissTagHolder = new DismissTagHolder(DismissTag.RESUME);
        final Dialog dialog = new Dialog(activity, R.style.JiaoYiDialog);
        ViewDataBinding dataBinding = DataBindingUtil.inflate(
                LayoutInflater.from(activity),
                R.layout.dialog_bjhg_tip_content,
                null,
                false);
        ViewClickListener clickListener = new ViewClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.iv_close_icon) {
                    dialog.dismiss();
                } else if (v.getId() == R.id.btn_confirm_and_go) {
                    dismissTagHolder.setDismissTag(DismissTag.PAUSE);
                    String jump = v.getContext().getString(R.string.jumpuri_wt, String.valueOf(3515));
                    Activity activity = (Activity)v.getContext();
                    JumpUtils.jump(activity, jump,null);
                    dialog.dismiss();
                }
            }
        };
        // Binds the one listener to binding variable 27. The listener tells the two views apart by
        // their id.
        dataBinding.setVariable(27, clickListener);
        // One width sizes both the background and the layout params.
        int width = (int) activity.getResources().getDimension(R.dimen.hx_dialog_width);
        View bindContent = dataBinding.getRoot().findViewById(R.id.llv_container);
        ViewDrawableUtils.applyBackground(bindContent, R.drawable.dialog_bjhg_bg, width);
        // The width comes from the dialog width dimension.
        dialog.setContentView(dataBinding.getRoot(), new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Back presses and outside taps can't close the dialog; only the two buttons can.
        dialog.setCancelable(false);
        return new DialogWrapper(dialog).setName("报价回购弹框").setPriority(4).setDismissListener(new DialogButtonListener() {
            @Override
            public DismissTag onDismiss(DialogWrapper dialog, Dialog dialogInner) {
                // Read on every dismiss, whichever button closed the dialog.
                CheckBox checkBox = dialogInner.findViewById(R.id.cb_no_more_display);
                if (checkBox.isChecked()) {
                    clearNoMoreDisplay();
                }
                return dismissTagHolder.getDismissTag();
            }
        });
    }

    public static boolean shouldShowToday() {
        String today = DateFormatUtils.formatNow("yyyyMMdd");
        String lastDisplayDate = SharedPrefsUtils.getString(
                "sp_file_bjhg_dialog_nomore_display",
                "sp_key_bjhg_dialog_nomore_display");
        // No stored date means the dialog was never suppressed, and a non-numeric stored value
        // makes parseInt throw. Only an exact match with today hides the dialog, so on any other
        // day it shows again.
        if (lastDisplayDate != null) {
            int last = Integer.parseInt(lastDisplayDate);
            int now = Integer.parseInt(today);
            if (now == last) {
                return false;
            }
        }
        return true;
    }
}
