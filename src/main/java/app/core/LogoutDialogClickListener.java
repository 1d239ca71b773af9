/*
 * Handles clicks on a logout dialog, with the branch chosen by the action given at construction.
 * Action 0 shows a short toast and calls MainTvSessionCheck.launch on the hosting activity, but
 * only when that host is a MainTvActivity. Every other action dismisses the dialog fragment.
 */
package app.core;

import android.content.DialogInterface;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.lanrevan.clonex.activities.main.MainTvActivity;
import com.lanrevan.clonex.dialogs.LogoutTvDialog;

public final class LogoutDialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final LogoutTvDialog dialog;

    public LogoutDialogClickListener(LogoutTvDialog dialogFragment, int i) {
        this.action = i;
        this.dialog = dialogFragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        MainTvActivity mainTvActivity;
        // Action 0 confirms the logout, any other action just closes the dialog
        switch (this.action) {
            case 0:
                LogoutTvDialog logoutTvDialog = this.dialog;
                FragmentActivity hostActivity2 = logoutTvDialog.getActivity();
                // getActivity() may return null or another activity type; both leave
                // mainTvActivity null, and the click then does nothing.
                if (hostActivity2 instanceof MainTvActivity) {
                    mainTvActivity = (MainTvActivity) hostActivity2;
                } else {
                    mainTvActivity = null;
                }
                if (mainTvActivity != null) {
                    Toast.makeText(mainTvActivity, "Cerrando sesión...", Toast.LENGTH_SHORT).show();
                    // This branch never calls dismiss itself.
                    MainTvSessionCheck.launch(mainTvActivity);
                    return;
                }
                return;
            default:
                DialogFragment dialogFragment = this.dialog;
                dialogFragment.dismiss();
                return;
        }
    }
}
