/*
 * Shows a 2000 ms toast for a group-creation result type.
 */
package unnamed;

import android.content.Context;

import com.evtanix.plat.android.R;

/**
 * The tip after a group request: 7 creation failed, 8 no network.
 */
public class GroupTipDialog {
    public static final int TIP_CREATE_FAILED = 7;
    public static final int TIP_NO_NETWORK = 8;

    public final Context context;
    public final int type;

    public GroupTipDialog(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    public void showTip() {
        // Type 8 selects the no-network text. Every other type, 7 included, gets the failure text.
        int text = type == TIP_NO_NETWORK ? R.string.creategroup_no_network : R.string.creategroup_failed;
        ToastHelper.makeText(context, context.getString(text), 2000, 0).show();
    }
}
