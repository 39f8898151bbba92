/*
 * Contract for an analytics sink. init takes a context, while events, page starts and page ends
 * each arrive as an id and a label.
 */
package unnamed;

import android.content.Context;

/**
 * Receives tracking events and page starts and ends.
 */
public interface TrackingListener {
    void onEvent(String id, String label);

    void init(Context context);

    void onPageEnd(String id, String label);

    void onPageStart(String id, String label);
}
