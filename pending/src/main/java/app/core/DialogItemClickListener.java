/*
 * Forwards a list item click, with its position, to the dialog's click listener, then dismisses
 * the dialog unless keepOpen is set. The listener therefore runs while the dialog is still open.
 */
package app.core;

import android.view.View;
import android.widget.AdapterView;

public final class DialogItemClickListener implements AdapterView.OnItemClickListener {
    public final DialogParams params;
    public final DialogController controller;

    @Override
    public void onItemClick(AdapterView<?> adapterView, View v, int i, long j) {
        params.clickListener.onClick(controller.dialog, i);
        if (!params.keepOpen) {
            controller.dialog.dismiss();
        }
    }

    public DialogItemClickListener(DialogParams params, DialogController controller) {
        this.params = params;
        this.controller = controller;
    }
}
