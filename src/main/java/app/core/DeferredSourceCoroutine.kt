/*
 * Suspends on the pending request's load and returns its MediaItem.
 */
package app.core

internal suspend fun PendingRequest.deferredSourceCoroutine(): MediaItem = load()
