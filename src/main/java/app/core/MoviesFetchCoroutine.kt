/*
 * Fetches "movies" data for the stored key through MoviesRemote, returning the untyped result.
 */
package app.core

import kotlinx.coroutines.CoroutineScope

internal class MoviesFetchCoroutine(private val key: String) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = MoviesRemote.fetch("movies", key)
}
