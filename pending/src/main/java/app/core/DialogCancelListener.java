/*
 * Forwards a dialog cancel event to the host fragment's onCancel, passing the fragment's own
 * dialog field rather than the interface it was given.
 */
package app.core;

import android.app.Dialog;
import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final DialogHostFragment fragment;

    public DialogCancelListener(DialogHostFragment dialogFragment) {
        this.fragment = dialogFragment;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        DialogHostFragment dialogFragment = this.fragment;
        Dialog dialog = dialogFragment.dialog;
        // No call is made once the fragment's dialog field is null.
        if (dialog != null) {
            dialogFragment.onCancel(dialog);
        }
    }
}
