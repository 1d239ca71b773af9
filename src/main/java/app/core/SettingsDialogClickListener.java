package app.core;

import android.view.View;

/** Buttons of a SettingsSelectionDialog: 0 cancel (closes it), 1 apply (closes it and answers the choice). */
public final class SettingsDialogClickListener implements View.OnClickListener {
    public final SettingsSelectionDialog dialog;
    public final int kind;

    public SettingsDialogClickListener(SettingsSelectionDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        dialog.dialog.dismiss();
        if (kind == 1) {
            dialog.onSelected.invoke(dialog.binding.selection());
        }
    }
}
