package app.core

import java.io.IOException

// Activates the US proxy exit and fetches, retrying once with a forced refresh on HTTP 407
suspend fun activateUsProxyAndRetry(request: Request, url: String): String {
        val ready = ProxyManager.refreshRemoteProxy(forceRefresh = false)
        if (!ready) {
            throw IOException("No se pudo activar la salida de Estados Unidos")
        }

        return try {
            ResourceCoder.fetchText(request, url)
        } catch (e: HttpStatusException) {
            // Only a 407 gets one retry; any other status error propagates unchanged.
            if (e.code != 407) throw e

            ResourceCoder.kind7.reset()
            val refreshedAfterAuthFailure = ProxyManager.refreshRemoteProxy(forceRefresh = true)
            // If the forced refresh fails, the original 407 is rethrown.
            if (!refreshedAfterAuthFailure) throw e

            ResourceCoder.fetchText(request, url)
        }
    }
