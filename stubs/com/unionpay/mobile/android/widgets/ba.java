// Stand-in for the UnionPay SDK's popup owner (the SDK is not served by any registry): the view
// its popup sits over and that view's height. Members called by the project only.
package com.unionpay.mobile.android.widgets;

import android.view.View;

public class ba {
    public final View view;
    public final int height;

    public ba(View view, int height) {
        this.view = view;
        this.height = height;
    }

    public static View a(ba owner) {
        return owner.view;
    }

    public static int b(ba owner) {
        return owner.height;
    }
}
