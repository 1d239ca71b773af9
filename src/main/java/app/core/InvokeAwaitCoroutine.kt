/*
 * Suspends until deferred completes, then returns its value or rethrows its failure.
 */
package app.core

import kotlinx.coroutines.Deferred

suspend fun <T> awaitDeferred(deferred: Deferred<T>): T = deferred.await()
