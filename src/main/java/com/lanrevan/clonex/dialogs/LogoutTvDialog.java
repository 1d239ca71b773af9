/*
 * Shows a yes/no confirmation before logging out, built as an AlertDialog inside a DialogFragment
 * so that it is recreated after configuration changes. Both buttons use one listener class, told
 * apart by kind 0 and kind 1.
 */
package com.lanrevan.clonex.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;

import app.core.LogoutDialogClickListener;
import androidx.fragment.app.DialogFragment;

public final class LogoutTvDialog extends DialogFragment {
    @Override
    public final Dialog onCreateDialog(android.os.Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
            .setTitle("Cerrar Sesión")
            .setMessage("¿Estás seguro de que deseas cerrar sesión?")
            .setPositiveButton("Sí", new LogoutDialogClickListener(this, 0))
            .setNegativeButton("No", new LogoutDialogClickListener(this, 1))
            .create();
    }
}
