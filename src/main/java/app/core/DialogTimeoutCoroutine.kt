/*
 * Waits 50 seconds, and if the dialog is still showing, dismisses it and finishes the fragment's
 * activity.
 */
package app.core

import android.app.AlertDialog
import com.lanrevan.clonex.fragments.player.PlayerMobileFragment
import kotlinx.coroutines.delay

suspend fun dialogTimeoutCoroutine(dialog: AlertDialog, fragment: PlayerMobileFragment) {
    delay(50000)
    if (dialog.isShowing) {
        dialog.dismiss()
        fragment.activity?.finish()
    }
}
