/*
 * Builds an alert dialog from configData, whose keys are the ids in
 * TejiBuyDescriptionDialog.dataIDS: the entry under the first id gives the title and the entry
 * under the second gives the message.
 */
package com.evtanix.android.component.v14;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.evtanix.android.component.TejiBuyDescriptionDialog;

import java.util.HashMap;

/**
 * The purchase description of a special tech as a dialog fragment: its title and description.
 */
public class FragmentTejiBuyDescriptionDialog extends DialogFragment {
    public HashMap<Integer, Object> configData;

    /**
     * The framework uses this no-argument constructor when it recreates the fragment.
     */
    public FragmentTejiBuyDescriptionDialog() {
    }

    public FragmentTejiBuyDescriptionDialog(HashMap<Integer, Object> configData) {
        this.configData = configData;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // String.valueOf turns a missing entry into the text null, and the OK button has no
        // listener, so it only closes the dialog.
        return new AlertDialog.Builder(getActivity())
                .setTitle(String.valueOf(configData.get(TejiBuyDescriptionDialog.dataIDS[0])))
                .setMessage(String.valueOf(configData.get(TejiBuyDescriptionDialog.dataIDS[1])))
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
