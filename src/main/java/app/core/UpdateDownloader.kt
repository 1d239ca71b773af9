/*
 * Downloads the update APK, using the fallback path in downloadWithFallback, and opens the
 * installer on the file's URI. Any failure except cancellation clears pendingUpdateCheck,
 * re-enables the update dialog and shows a long error toast.
 */
package app.core

import android.net.Uri
import android.widget.Toast
import com.lanrevan.clonex.LoginActivity
import com.lanrevan.clonex.R
import java.util.concurrent.CancellationException

final class UpdateDownloader(
    private val activity: LoginActivity,
    private val update: SessionInfo,
) {
    suspend fun invokeSuspend() {
        try {
            val apk = UpdateManager.downloadWithFallback(this.activity, this.update)
            // The flag is set before the installer is launched.
            this.activity.pendingUpdateCheck = true
            UpdateManager.launchInstaller(this.activity, Uri.fromFile(apk))
        } catch (error: CancellationException) {
            // kotlinx coroutine cancellation uses this same exception type, so cancelling the job
            // is passed on instead of showing an error.
            throw error
        } catch (error: Exception) {
            this.activity.pendingUpdateCheck = false
            this.activity.setUpdateDialogBusy(false)
            Toast.makeText(this.activity, R.string.login_update_download_error, Toast.LENGTH_LONG).show()
        }
    }
}
