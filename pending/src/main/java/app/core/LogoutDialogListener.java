package app.core;

import android.content.DialogInterface;
import android.widget.Toast;

import com.lanrevan.clonex.activities.main.MainMobileActivity;

import app.core.f50;
import app.core.fG;
import app.core.jn;

/**
 * action 0 only finishes the activity; any other value shows a toast, then starts LogoutCoroutine.
 */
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
                int flags = MainMobileActivity.classFlags;
                fG.j(mainActivity, "this$0");
                mainActivity.finish();
                return;
            }
            default: {
                int flags = MainMobileActivity.classFlags;
                fG.j(mainActivity, "this$0");
                Toast.makeText(mainActivity, "Cerrando sesi\u00f3n...", 0).show();
                // The coroutine runs in the scope f50.y gives for the activity, after the toast is
                // shown.
                CoroutineLauncher.launch(f50.y(mainActivity), jn.b, 0, new LogoutCoroutine(mainActivity, null), 2);
                return;
            }
        }
    }
}
