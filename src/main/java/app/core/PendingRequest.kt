package app.core

/** A source whose item is loaded when it is first asked for (deferredSourceCoroutine). */
interface PendingRequest {
    suspend fun load(): MediaItem
}
