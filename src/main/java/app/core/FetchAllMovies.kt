/*
 * Runs fetchFromProvider concurrently for each provider in the receiver scope, passing it the
 * provider's list index.
 */
package app.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

suspend fun CoroutineScope.fetchAllMovies(providers: List<ContentProvider>, movieType: String, movieId: ScopeHolder, movieTypes: List<Any?>, movieRepository: MovieRepository) {
    // awaitAll suspends until every call completes and rethrows the first failure.
    providers.mapIndexed { index, element ->
        async { fetchFromProvider(providers[index], movieType, movieId, movieTypes, index, movieRepository) }
    }.awaitAll()
}
