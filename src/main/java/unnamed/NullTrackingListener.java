/*
 * Implements TrackingListener with empty methods, so events and page starts and ends are accepted
 * and dropped. The constructor still calls init, which does nothing.
 */
package unnamed;

import android.content.Context;

public class NullTrackingListener implements TrackingListener {
    public NullTrackingListener(Context context) {
        init(context);
    }

    @Override
    public void onEvent(String id, String label) {
    }

    @Override
    public void init(Context context) {

    }

    @Override
    public void onPageEnd(String id, String label) {
    }

    @Override
    public void onPageStart(String id, String label) {
    }
}
