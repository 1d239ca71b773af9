/*
 * Keeps a dropdown in step with its adapter. On a data change it re-shows the popup only if the
 * popup is already showing, so a hidden popup stays hidden. On invalidation it dismisses the
 * dialog.
 */
package app.core;

import android.database.DataSetObserver;

public final class PopupAdapterObserver extends DataSetObserver {
    public final DropdownController dialog;

    public PopupAdapterObserver(DropdownController dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onChanged() {
        DropdownController dialog = this.dialog;
        if (dialog.popup.isShowing()) {
            dialog.show();
        }

    }

    @Override
    public final void onInvalidated() {
        this.dialog.dismiss();
    }
}
