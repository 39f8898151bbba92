/*
 * Base for the manager that runs UiActions inside its host activity. It holds a main-thread
 * Handler for posting UI work, plus helpers for push tips and one-button dialogs. Both helpers
 * build their views from the activity field, so that field needs assigning first.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.evtanix.plat.android.R;

/**
 * Runs UI actions in the activity that hosts the pages.
 */
public abstract class UiManager {
    public Activity activity;
    /**
     * The handler is bound to the main looper, so posted work runs on the UI thread whichever
     * thread posts it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public Activity getActivity() {
        return activity;
    }

    public Handler getHandler() {
        return handler;
    }

    public abstract void execute(UiAction action);

    /** A push message's text as a tip over the page in front. */
    public void showPushTip(String content, int messageId, String type) {
        // 4000 ms is at least 2000, so ToastHelper picks LENGTH_LONG.
        ToastHelper.makeText(activity, content, 4000, 0).show();
    }

    /** A push message with one button that closes it. */
    public void showButtonDialog(String title, String content, String buttonName) {
        final HexinDialog dialog = DialogFactory.createMessageDialog(activity, title, content, buttonName);
        // The dialog's ok_btn is wired to dismiss, so pressing it closes the message.
        dialog.findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
