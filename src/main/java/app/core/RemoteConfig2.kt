package app.core

import kotlinx.coroutines.async
import org.json.JSONObject

/**
 * A remote JSON config at url (written from its frame, DeferredContinuation, which keeps a
 * ScopeHolder and a time): the fetch runs in its own scope and the time it took is kept.
 */
class RemoteConfig2(private val url: String) {
    /** How long the last fetch took, in ms (0 before any). */
    @Volatile
    var lastFetchMillis: Long = 0L
        private set

    suspend fun fetchConfig(): JSONObject {
        val holder = Coroutines.scope()
        val started = System.currentTimeMillis()
        val body = holder.scope.async { PlainPages.text(url) }.await()
        lastFetchMillis = System.currentTimeMillis() - started
        return JSONObject(body)
    }
}
