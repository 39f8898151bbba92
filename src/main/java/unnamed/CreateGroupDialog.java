/*
 * Shows a dialog for naming a new stock group, prefilled with the first default name no existing
 * group uses, and creates the group through GroupRequestManager on submit. The constructor runs
 * loadData before setupHint because choosing the default name needs the existing names, and both
 * run before initView. The callback is cleared after each call, so at most one of onSuccess,
 * onFailure or onCancel fires per dialog.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;

import java.util.List;

/**
 * 创建自选股组
 */
public class CreateGroupDialog extends GroupNameDialog {

    /**
     * 创建分组对话框回调
     */
    public interface CreateGroupCallback {
        /**
         * 成功
         */
        void onSuccess(StockGroup group);

        /**
         * 失败
         */
        void onFailure();

        /**
         * 取消
         */
        void onCancel();
    }

    /**
     * Set to null after its first use so that later events cannot report a second time.
     */
    public CreateGroupCallback callback;
    public String[] defaultNames;
    public String groupName;

    public CreateGroupDialog(@NonNull Context context, @NonNull CreateGroupCallback callback) {
        super(context);
        this.callback = callback;
        loadData();
        setupHint();
        initView();
    }

    @Override
    public String getTitle() {
        return context.getString(R.string.creategroup_create_group);
    }

    @Override
    public void resetInput() {
        // Restores the default name chosen in setupHint and clears any earlier error state.
        inputName = groupName;
        setInputText(inputName);
        setConfirmEnabled(true);
        errorTip.setVisibility(View.GONE);
    }

    @Override
    public void cancel() {
        if (callback != null) {
            callback.onCancel();
            callback = null;
        }
        closeDialog();
    }

    @Override
    public void submit() {
        // 判断网络
        if (!HexinUtils.isNetWorking()) {
            // Without a network the dialog closes and the caller gets onCancel, not onFailure.
            GroupTipDialog dialog = new GroupTipDialog(context, GroupTipDialog.TIP_NO_NETWORK);
            dialog.showTip();
            closeDialog();
            if (callback != null) {
                callback.onCancel();
                callback = null;
            }
            return;
        }

        // A blank or illegal name keeps the dialog open, shows the reason and disables confirm.
        if (TextUtils.isEmpty(inputName.trim())) {
            errorTip.setVisibility(View.VISIBLE);
            errorTip.setText(R.string.creategroup_group_name_empty);
            setConfirmEnabled(false);
            return;
        }

        if (containsIllegalChar(inputName)) {
            errorTip.setVisibility(View.VISIBLE);
            errorTip.setText(R.string.creategroup_group_name_contains_illegal_char);
            setConfirmEnabled(false);
            return;
        }

        // closeDialog runs as soon as createGroup returns, whether or not onComplete has run yet.
        GroupRequestManager.getInstance().createGroup(inputName, new GroupRequestCallback() {
            @Override
            public void onComplete(boolean isSuccess, StockGroup group) {
                // A success flag with a null group is treated as a failure.
                if (isSuccess && group != null) {
                    if (callback != null) {
                        callback.onSuccess(group);
                        callback = null;
                    }
                } else {
                    GroupTipDialog dialog = new GroupTipDialog(context, GroupTipDialog.TIP_CREATE_FAILED);
                    dialog.showTip();
                    
                    if (callback != null) {
                        callback.onFailure();
                        callback = null;
                    }
                }
            }
        });
        closeDialog();
    }

    /**
     * Returns the first default name that no existing group uses, or an empty string when all are
     * taken or existingNames is null.
     */
    private String pickUnusedDefaultName() {
        for (String name : defaultNames) {
            if (existingNames != null && !existingNames.contains(name)) {
                return name;
            }
        }
        return "";
    }

    @Override
    public void setupHint() {
        super.setupHint();
        // The chosen name serves as both hint and initial text, and is kept in groupName for
        // resetInput.
        groupName = pickUnusedDefaultName();
        inputName = groupName;
        nameInput.setHint(inputName);
        setInputText(inputName);
    }

    @Override
    public void loadData() {
        defaultNames = context.getResources().getStringArray(R.array.stockgroup_mobile_default_name);
        List<StockGroup> groups = StockGroupManager.getInstance().getGroups();
        if (groups != null) {
            for (StockGroup group : groups) {
                // Fills the inherited existingNames list; a null group list leaves it unchanged.
                existingNames.add(group.getName());
            }
        }
    }
}
