package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Runs UI actions in the activity that hosts the pages.
 */
public abstract class UiManager {
    public Activity activity;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public Activity getActivity() {
        return activity;
    }

    public Handler getHandler() {
        return handler;
    }

    public abstract void execute(UiAction action);
}
