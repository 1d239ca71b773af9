package app.core

import android.view.View
import com.lanrevan.clonex.LoginActivity
import java.util.concurrent.CancellationException

/**
 * The update check that LoginActivity.restartUpdateCheck runs before a sign-in may be sent. A newer
 * required release (UpdateManager.checkRequiredUpdate) blocks the form with the update dialog, no
 * release enables it (LoginIdle), and a failed check blocks it with the retry/DNS dialog (LoginError).
 * [force] skips the result of an earlier check.
 */
internal suspend fun loginCheck(activity: LoginActivity, force: Boolean) {
    val state: PlayerState =
        try {
            val release = UpdateManager.checkRequiredUpdate(force)
            if (release == null) LoginIdle else ReleaseRequirement(release)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            LoginError(e)
        }
    activity.loginState = state
    activity.progressBar.visibility = View.GONE
    activity.loadingText.visibility = View.GONE
    activity.setFormEnabled(state == LoginIdle)
    when (state) {
        is ReleaseRequirement -> activity.showUpdateRequiredDialog(state.release)
        is LoginError -> activity.showUpdateCheckError()
        else -> Unit
    }
}
