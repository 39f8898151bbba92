// Stand-in for the UnionPay SDK's payment view (the SDK is not served by any registry). u()
// ends the view's waiting state by hiding its loading view. Members called by the project only.
package com.unionpay.mobile.android.nocard.views;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class l extends FrameLayout {
    public final View loading;

    public l(Context context) {
        super(context);
        loading = new View(context);
        addView(loading);
    }

    public void u() {
        loading.setVisibility(View.GONE);
    }
}
