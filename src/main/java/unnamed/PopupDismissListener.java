/*
 * Resets a view's layout when a popup window closes, using values taken from the owner object.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.PopupWindow;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final com.unionpay.mobile.android.widgets.ba owner;

    public PopupDismissListener(com.unionpay.mobile.android.widgets.ba owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss() {
        // Sets the bottom margin to a static value and the height to one read from the owner, then
        // applies the params again so the change takes effect.
        final ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) com.unionpay.mobile.android.widgets.ba.a(this.owner).getLayoutParams();
        mlp.bottomMargin = com.unionpay.mobile.android.global.a.b_3;
        mlp.height = com.unionpay.mobile.android.widgets.ba.b(this.owner);
        com.unionpay.mobile.android.widgets.ba.a(this.owner).setLayoutParams(mlp);
    }
}
