// Stand-in for the push service (its SDK and server are not in the project): the listener that the
// start registers gets each delivered message on the main thread, as the service hands them on.
package standin;

import android.os.Handler;
import android.os.Looper;

import com.evtanix.service.push.entity.PushMessage;

import unnamed.PushListener;

public class PushServiceStandIn {
    public static PushListener listener;

    public static void registerListener(PushListener pushListener) {
        listener = pushListener;
    }

    public static void deliver(final PushMessage message) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onPushReceived(message));
    }
}
