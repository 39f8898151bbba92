/*
 * Shows a message dialog on the current activity saying that a tech must be opened before use.
 */
package unnamed;

import android.view.View;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

/**
 * The notice that a tech needs to be opened before it can be used.
 */
public class PopupManager {
    /**
     * Created when the class loads.
     */
    public static final PopupManager instance = new PopupManager();

    public static PopupManager getInstance() {
        return instance;
    }

    public void show() {
        // Without an activity nothing is shown.
        if (MiddlewareProxy.getUiManager().getActivity() == null) {
            return;
        }
        // Each call builds a new dialog, so two calls show two dialogs.
        final HexinDialog dialog = DialogFactory.createMessageDialog(MiddlewareProxy.getUiManager().getActivity(),
                "提示", MiddlewareProxy.getUiManager().getActivity().getString(R.string.tech_popup_message), "确定");
        // The OK button only dismisses the dialog.
        dialog.findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
