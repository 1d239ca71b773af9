/*
 * Dialog button handler whose action field picks the outcome: 0 closes the activity, and any other
 * value shows a sign-out toast and starts the logout coroutine.
 */
package app.core;

import android.content.DialogInterface;
import android.widget.Toast;

import com.lanrevan.clonex.activities.main.MainMobileActivity;

import kotlin.jvm.internal.Intrinsics;

public final class LogoutDialogListener implements DialogInterface.OnClickListener {
    public final int action;
    public final MainMobileActivity activity;

    public LogoutDialogListener(MainMobileActivity mainActivity, int i) {
        this.action = i;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int i = this.action;
        MainMobileActivity mainActivity = this.activity;
        switch (i) {
            case 0: {
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // Only closes this activity; no logout work is started on this path.
                mainActivity.finish();
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // The toast text is a fixed Spanish literal rather than a string resource.
                Toast.makeText(mainActivity, "Cerrando sesi\u00f3n...", Toast.LENGTH_SHORT).show();
                // The coroutine runs in the activity's lifecycle scope, after the toast is shown.
                LogoutCoroutine.start(mainActivity);
                return;
            }
        }
    }
}
