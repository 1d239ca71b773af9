/*
 * Fetches proxy credentials for a provider and country and applies them. The result is dropped if
 * the proxy was switched off or the selection changed while the fetch was suspended, judged by
 * ProxyManager's generation plus the current provider and normalized country. On failure it falls
 * back to the earlier credentials if they still verify; otherwise it clears the proxy, posts an
 * error state and wakes waiters on ProxyManager's lock.
 */
package app.core

import app.core.ProxyManager.activeProxy
import app.core.ProxyManager.applyProxy
import app.core.ProxyManager.currentCountry
import app.core.ProxyManager.fetchProxy
import app.core.ProxyManager.generation
import app.core.ProxyManager.lock
import app.core.ProxyManager.normalizeCountry
import app.core.ProxyManager.proxyEnabled as isProxyActive
import app.core.ProxyManager.proxyState
import app.core.ProxyManager.selectedProvider as currentProvider
import app.core.ProxyManager.setProxyOverride
import app.core.ProxyManager.verifyProxyGeo
import retrofit2.HttpException as HttpStatusException

private suspend fun connect(forceRefresh: Boolean, provider: ProxyProvider, country: String, myGeneration: Long, oldCreds: ProxyCredentials?) {
    try {
        val creds = fetchProxy(forceRefresh, provider, country, null, false)
        // A different generation means a later connect has begun, so returning here keeps this
        // older fetch from overwriting its result.
        if (!isProxyActive || myGeneration != generation ||
            currentProvider != provider || normalizeCountry(provider, currentCountry(provider)) != country) return
        applyProxy(creds)
    } catch (e: Throwable) {
        if (!isProxyActive || myGeneration != generation) return
        // Old credentials are reused only with more than 90 seconds left: expiresAt 100 s ahead
        // passes, 60 s ahead does not. A geo check that throws counts as no fallback.
        val cachedCreds = oldCreds?.takeIf { it.expiresAt > System.currentTimeMillis() + 90_000L }
        val fallback = cachedCreds?.let {
            runCatching { verifyProxyGeo(it, null) }
                .getOrNull()
        }
        if (fallback != null) applyProxy(fallback)
        else {
            activeProxy = null
            setProxyOverride(null)
            val message = if (e is HttpStatusException) when (e.statusCode) {
                401 -> "La identidad guardada fue rechazada"
                407 -> "El proxy rechazo las credenciales"
                429 -> "${provider.proxyName} limitó temporalmente las solicitudes"
                else -> "${provider.proxyName} respondió HTTP ${e.statusCode}"
            } else e.message?.take(120) ?: "No se pudo conectar con ${provider.proxyName}"
            proxyState.post(ProxyState.Error(message))
            // notifyAll releases any thread blocked in lock.wait, so it sees the error state
            // instead of waiting on.
            synchronized(lock) { lock.notifyAll() }
        }
    }
}

/** The way in to connect above (private to this file): ProxyManager runs it when the proxy is turned on. */
internal suspend fun connectProxy(
    forceRefresh: Boolean,
    provider: ProxyProvider,
    country: String,
    myGeneration: Long,
    oldCreds: ProxyCredentials?,
) = connect(forceRefresh, provider, country, myGeneration, oldCreds)
