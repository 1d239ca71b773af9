/*
 * Runs the login activity's initialization on the IO dispatcher, then marks it prepared, applies
 * the returned credential pair and restarts the update check. Any failure other than cancellation
 * leaves it unprepared, shows the security init error in place of the progress bar, records
 * LoginError and disables the form.
 */
package app.core

import android.view.View
import com.lanrevan.clonex.LoginActivity
import com.lanrevan.clonex.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

internal suspend fun loginInitCoroutine2(activity: LoginActivity): Unit {
    try {
        // Inicialización en IO; el resultado se aplica después a la actividad.
        val values = run { val config: LoginActivity = activity; withContext(Dispatchers.IO) { config.initializeLogin() } }
        activity.prepared = true
        @Suppress("UNCHECKED_CAST")
        activity.applyCredentials(values as Pair<String, String>?)
        activity.restartUpdateCheck()
    } catch (e: Throwable) {
        if (e is CancellationException) throw e
        activity.prepared = false
        activity.progressBar.visibility = View.GONE
        activity.loadingText.setText(R.string.login_security_init_error)
        activity.loadingText.visibility = View.VISIBLE
        activity.loginState = LoginError(e)
        activity.setFormEnabled(false)
    }
}
