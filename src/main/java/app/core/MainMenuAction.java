/*
 * Runs one of two main-menu actions for MainMobileActivity when invoked. Action 0 opens
 * SettingsActivity, and every other value shows a logout confirmation dialog; both paths return
 * Unit.INSTANCE.
 */
package app.core;

import android.app.AlertDialog;
import android.content.Intent;

import com.lanrevan.clonex.R;
import com.lanrevan.clonex.SettingsActivity;
import com.lanrevan.clonex.activities.main.MainMobileActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MainMenuAction implements Function0<Unit> {
    public final MainMobileActivity activity;
    public final int action;

    public MainMenuAction(MainMobileActivity mobileActivity, int actionType) {
        this.action = actionType;
        this.activity = mobileActivity;
    }

    @Override
    public final Unit invoke() {
        Unit unit = Unit.INSTANCE;
        MainMobileActivity activity = this.activity;
        switch (action) {
            case 0:
                activity.startActivity(new Intent(activity, SettingsActivity.class));
                return unit;
            default:
                // The positive button hands control to a LogoutDialogListener. The negative button
                // has no listener, so it only dismisses the dialog.
                new AlertDialog.Builder(activity).setTitle(R.string.main_menu_logout).setMessage("¿Estás seguro de que deseas cerrar sesión?").setPositiveButton("Sí", new LogoutDialogListener(activity, 1)).setNegativeButton("No", null).show();
                return unit;
        }
    }
}
