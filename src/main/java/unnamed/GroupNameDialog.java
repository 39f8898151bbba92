/*
 * Base for the group-name dialogs. The constructor builds the views from dialog_group_name without
 * showing them. initView titles the dialog, connects confirm to submit and cancel to cancel, and
 * tracks the input, then calls resetInput and shows the dialog. Subclasses supply the title and
 * the five hooks, and they use the error tip, setConfirmEnabled and closeDialog to react.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evtanix.plat.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog that asks for a group name: the input, an error tip, confirm (submit) and cancel.
 */
public abstract class GroupNameDialog {
    public final Context context;
    /**
     * Starts empty; this class only holds it for subclasses to fill.
     */
    public final List<String> existingNames = new ArrayList<>();
    /**
     * Mirrors the input text after every edit, through the watcher added in initView.
     */
    public String inputName = "";
    public Dialog dialog;
    public EditText nameInput;
    public TextView errorTip;
    public Button confirmButton;

    public GroupNameDialog(Context context) {
        this.context = context;
        dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_group_name);
        nameInput = dialog.findViewById(R.id.group_name_input);
        errorTip = dialog.findViewById(R.id.group_name_error);
        confirmButton = dialog.findViewById(R.id.ok_btn);
    }

    public abstract String getTitle();

    public abstract void resetInput();

    public abstract void cancel();

    public abstract void submit();

    public abstract void loadData();

    /** Starts the input empty. */
    public void setupHint() {
        nameInput.setText("");
    }

    /** Titles the dialog, joins its buttons and input, and shows it with a fresh input. */
    public void initView() {
        ((TextView) dialog.findViewById(R.id.dialog_title)).setText(getTitle());
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        dialog.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit hides the error tip and re-enables confirm. A subclass that shows the
                // tip and disables confirm is undone on the next keystroke.
                inputName = s.toString();
                errorTip.setVisibility(View.GONE);
                setConfirmEnabled(true);
            }
        });
        // Runs after the watcher is attached, so text set by resetInput also updates inputName,
        // and it runs just before the dialog appears.
        resetInput();
        dialog.show();
    }

    public void setInputText(String text) {
        nameInput.setText(text);
        // Puts the caret after the inserted text.
        nameInput.setSelection(nameInput.getText().length());
    }

    public void setConfirmEnabled(boolean enabled) {
        confirmButton.setEnabled(enabled);
    }

    public void closeDialog() {
        dialog.dismiss();
    }

    /** Characters a group name cannot hold: anything but letters, digits, spaces, _ and -. */
    public static boolean containsIllegalChar(String name) {
        // A name passes only if every character is a letter, digit, space, '_' or '-'. "My
        // Group_1" passes, "A/B" fails on '/', and an empty name passes.
        return !name.matches("[\\p{L}\\p{N} _-]*");
    }
}
