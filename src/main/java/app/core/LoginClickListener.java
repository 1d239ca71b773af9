/*
 * One click listener serves three actions on a LoginActivity, chosen by index. Index 0 closes the
 * update dialog and opens the DNS picker, index 1 submits the login, and any other index opens the
 * DNS picker.
 */
package app.core;

import android.app.Dialog;
import android.view.View;

import com.lanrevan.clonex.LoginActivity;

import kotlin.jvm.internal.Intrinsics;

public final class LoginClickListener implements View.OnClickListener {
    public final int index;
    public final LoginActivity activity;

    public LoginClickListener(LoginActivity loginActivity, int i) {
        this.index = i;
        this.activity = loginActivity;
    }

    @Override
    public final void onClick(View view) {
        LoginActivity loginActivity = this.activity;
        switch (this.index) {
            case 0:
                int i = LoginActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(loginActivity, "this$0");
                // The dialog is dismissed if shown, and the field is cleared either way, before
                // the DNS picker opens.
                Dialog dialog = loginActivity.updateDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                loginActivity.updateDialog = null;
                loginActivity.showDnsPicker();
                break;
            case 1:
                int i2 = LoginActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(loginActivity, "this$0");
                loginActivity.submitLogin();
                break;
            // Unlike index 0, this path leaves updateDialog untouched.
            default:
                int i3 = LoginActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(loginActivity, "this$0");
                loginActivity.showDnsPicker();
                break;
        }
    }
}
