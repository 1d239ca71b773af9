package app.core

import android.app.AlertDialog
import android.content.Context

/** The app's confirmation dialog. */
object Dialogs {
    /**
     * Asks [message] under [title]; [action] runs [onConfirm], cancel closes. On TV the dialog
     * takes the focusable dark theme, and its confirm button has the focus.
     */
    @JvmStatic
    fun showConfirmation(
        context: Context,
        title: String,
        message: String,
        action: String,
        isTv: Boolean,
        icon: Int,
        onConfirm: () -> Unit,
    ): AlertDialog {
        val theme = if (isTv) android.R.style.Theme_DeviceDefault_Dialog_Alert else 0
        val dialog = AlertDialog.Builder(context, theme)
            .setTitle(title)
            .setMessage(message)
            .setIcon(icon)
            .setPositiveButton(action) { _, _ -> onConfirm() }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
        dialog.show()
        if (isTv) dialog.getButton(AlertDialog.BUTTON_POSITIVE)?.requestFocus()
        return dialog
    }
}
