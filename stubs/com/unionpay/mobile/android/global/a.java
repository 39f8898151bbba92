// Stand-in for the UnionPay SDK's layout constants (the SDK is not served by any registry).
package com.unionpay.mobile.android.global;

public class a {
    public static int b_3 = 12;
}
