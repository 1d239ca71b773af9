package app.core

import android.database.ContentObserver
import android.os.Handler
import com.lanrevan.clonex.utils.RuntimeSecurityGuard

/** Checks again for threats when one of the system's global proxy settings changes. */
class ProxySettingsObserver(handler: Handler) : ContentObserver(handler) {
    override fun onChange(selfChange: Boolean) = RuntimeSecurityGuard.requestCheck()
}
