package app.core

import android.os.SystemClock
import kotlinx.coroutines.sync.withLock

/** Carga una sola vez la identidad del proxy desde sus preferencias, bajo el mutex. */
suspend fun loadProxyIdentity() {
    ProxyManager.selectMutex.withLock {
        // Checked under the mutex, so concurrent callers create the preferences once; later calls
        // return at once.
        if (ProxyManager.identityReady) return
        SystemClock.elapsedRealtime()
        ProxyManager.prefs = MediaHelpers.createEncryptedPrefs(
            ProxyManager.appContext, "urban_proxy_identity_secure", "urban_proxy_identity"
        )
        ProxyManager.identityReady = true
        SystemClock.elapsedRealtime()
    }
}
