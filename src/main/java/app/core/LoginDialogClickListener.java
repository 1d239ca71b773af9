/*
 * Dialog click handler bound to a LoginActivity. It picks its action from the index given at
 * construction, not from the button pressed. Index 0 restarts the update check, and any other
 * index opens the DNS picker.
 */
package app.core;

import android.content.DialogInterface;

import com.lanrevan.clonex.LoginActivity;

import kotlin.jvm.internal.Intrinsics;

public final class LoginDialogClickListener implements DialogInterface.OnClickListener {
    public final int index;
    public final LoginActivity activity;

    public LoginDialogClickListener(LoginActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // which is ignored, so every button of the dialog runs the same branch.
        if (index == 0) {
            int i = LoginActivity.DEFAULT_FLAG;
            Intrinsics.checkNotNullParameter(activity, "this$0");
            activity.restartUpdateCheck();
        } else {
            int i = LoginActivity.DEFAULT_FLAG;
            Intrinsics.checkNotNullParameter(activity, "this$0");
            activity.showDnsPicker();
        }
    }

}
