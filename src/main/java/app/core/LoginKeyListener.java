package app.core;

import android.view.KeyEvent;
import android.view.View;

import com.lanrevan.clonex.LoginActivity;

/**
 * Remote-control keys on the login screen's buttons: kind 0 (login button) sends the sign-in when
 * both fields are filled in, kind 1 (DNS button) opens the DNS picker. Only the press of a confirm
 * key (enter, numpad enter, D-pad centre) is handled.
 */
public final class LoginKeyListener implements View.OnKeyListener {
    public final LoginActivity activity;
    public final int kind;

    public LoginKeyListener(LoginActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        if (keyCode != KeyEvent.KEYCODE_ENTER && keyCode != KeyEvent.KEYCODE_NUMPAD_ENTER
                && keyCode != KeyEvent.KEYCODE_DPAD_CENTER) {
            return false;
        }
        if (kind == 0) {
            return activity.trySubmitLogin();
        }
        activity.showDnsPicker();
        return true;
    }
}
