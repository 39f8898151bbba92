// Stand-in for the UnionPay SDK's message host (the SDK is not served by any registry): it holds
// the payment view that its handler refreshes. Members called by the project only.
package com.unionpay.mobile.android.utils;

public class k {
    public final Object view;

    public k(Object view) {
        this.view = view;
    }

    public static Object a(k host) {
        return host.view;
    }
}
