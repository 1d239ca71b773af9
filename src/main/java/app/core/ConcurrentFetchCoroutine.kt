/*
 * Starts the movie and series fetches concurrently in one scope and returns both results as a
 * pair, with movies first.
 */
package app.core

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

suspend fun concurrentFetchCoroutine(query: String): Pair<Any?, Any?> = coroutineScope {
    val movies = async(block = MoviesFetchCoroutine(query, null))
    val series = async(block = SeriesFetcher(query, null))
    Pair(movies.await(), series.await())
}
