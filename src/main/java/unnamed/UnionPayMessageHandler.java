/*
 * Handles messages for the host object: what values 1 and 2 both call u() on the object obtained
 * from the host, and any other value does nothing.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

public final class UnionPayMessageHandler implements Handler.Callback {
    public final com.unionpay.mobile.android.utils.k host;

    public UnionPayMessageHandler(com.unionpay.mobile.android.utils.k host) {
        this.host = host;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                break;
            case 1:
            case 2:
                ((com.unionpay.mobile.android.nocard.views.l) com.unionpay.mobile.android.utils.k.a(this.host)).u();
                break;
        }
        // Returns true for every message, so the Handler treats each one as handled.
        return true;
    }
}
