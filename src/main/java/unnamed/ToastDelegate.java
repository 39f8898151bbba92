/*
 * Toast abstraction: prepare, set gravity, duration and view, then show or cancel.
 */
package unnamed;

import android.view.View;

public interface ToastDelegate {
    void prepare();

    void setGravity(int gravity);

    void show();

    void cancel();

    void setDuration(int duration);

    void setView(View view);
}
