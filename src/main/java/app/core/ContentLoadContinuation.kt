/*
 * Loads a provider's home rows into feedState by emitting Loading, running the guard check,
 * fetching rows and publishing them only if commitIfCurrent accepts this request. Coroutine
 * cancellation is rethrown. Other failures publish a message only when this request is still the
 * current one, and stale failures return silently.
 */
package app.core

import com.lanrevan.clonex.providers.Provider
import com.lanrevan.clonex.utils.RuntimeSecurityGuard
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException

suspend fun HomeFeedSource.loadContent(
    provider: Provider,
    requestId: Long,
) {
    feedState.emit(ContentLoadState.Loading)
    try {
        RuntimeSecurityGuard.requestCheck()

        val rows = provider.getHome()
        // An empty result is routed through the failure path, so this function never emits
        // RowsLoaded with an empty list.
        if (rows.isEmpty()) {
            throw IllegalStateException("El proveedor no devolvió contenido")
        }
        // A superseded request returns here without emitting its rows.
        if (!HomeFeedSource.commitIfCurrent(this, requestId, provider)
        ) {
            return
        }
        feedState.emit(ContentLoadState.RowsLoaded(rows))
    } catch (cancellationException: CancellationException) {
        throw cancellationException
    } catch (throwable: Exception) {
        // Only report the failure while this request is still the current one.
        synchronized(this) {
            // For example, if a newer refresh moved refreshGeneration to 5 while this request
            // holds 4, the check fails and nothing is emitted.
            val isCurrentFailure =
                requestId == refreshGeneration &&
                    lastProvider === provider &&
                    resolveProvider() === provider
            if (!isCurrentFailure) {
                return
            }

            // Forgets this provider as the last one, and as the active one only if it still is.
            lastProvider = null
            if (activeProvider === provider) {
                activeProvider = null
            }
        }

        // The original exception text is dropped. Only unknown-host and timeout errors get
        // specific messages, and every other exception gets the generic one, including the
        // empty-rows error above.
        val message =
            when (throwable) {
                is UnknownHostException -> "No se pudo conectar. Verifica tu conexión e intenta nuevamente."
                is SocketTimeoutException -> "El servidor tardó demasiado en responder. Intenta nuevamente."
                else -> "No se pudo cargar el contenido. Intenta nuevamente."
            }
        feedState.emit(
            ContentLoadState.LoadFailed(
                Exception(message),
            ),
        )
    }
}
