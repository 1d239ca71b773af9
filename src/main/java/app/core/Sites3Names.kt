package app.core

// The names the sites3 pieces read of the app's models and of libraries.

typealias MediaItem = com.lanrevan.clonex.models.Show

/** A video link of an episode (the same alias as sites1's). */

/** Xuper's catalogue, as JsonParseContinuation names it. */
typealias CatalogProvider = XuperCatalogProvider
typealias MovieSearchResponse = Marker

/** Claro's media API is ClaroProvider's (ClaroApi.kt). */
typealias ClaroApi = com.lanrevan.clonex.providers.ClaroProvider

/** A Claro region's session (its host and device session) serves the catalogue requests. */
typealias ClaroService = core.ClaroSession

/** MediaHelpers.awaitAll for a typed list of deferred results, in their order. */
suspend fun <T> MediaHelpers.Companion.awaitAll(list: List<kotlinx.coroutines.Deferred<T>>): List<T> =
    kotlinx.coroutines.awaitAll(*list.toTypedArray())
