package app.core

import android.content.Context
import com.lanrevan.clonex.utils.RuntimeSecurityGuard
import com.lanrevan.clonex.utils.TamperGuard

/** Work run with a context on a thread of its own; kind 4 is the integrity watchdog (thread "wd"). */
class ContextTask(private val context: Context, private val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            4 -> watchIntegrity()
        }
    }

    /** Checks the app's integrity every few seconds until a threat closes the app. */
    private fun watchIntegrity() {
        while (!RuntimeSecurityGuard.threatReported.get()) {
            try {
                TamperGuard.checkIntegrity(context, "")
            } catch (e: SecurityException) {
                RuntimeSecurityGuard.reportThreat(SecurityThreat(ThreatType.TAMPER, e.message ?: "integrity"))
                return
            }
            try {
                Thread.sleep(WATCHDOG_PERIOD_MS)
            } catch (e: InterruptedException) {
                return
            }
        }
    }

    private companion object {
        const val WATCHDOG_PERIOD_MS = 10_000L
    }
}
