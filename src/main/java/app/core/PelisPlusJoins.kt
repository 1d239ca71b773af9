package app.core

// The PelisPlus loaders in the forms HomeSectionsLoader2 and PelisplusSearchTask call them.

/** The home page, as loadPelisPlusPage loads it. */
object PelisPlusPageLoader {
    suspend fun load(): Document = loadPelisPlusPage() as Document
}

/** The movies listing, as fetchMovies fetches it. */
object FetchMoviesCoroutine {
    suspend fun load(): Document = fetchMovies()
}

/** A search address: the search path and the encoded query. */
internal fun buildUrl(base: String, query: String): String = base + query

internal suspend fun fetchDocument(url: String): Document = ContinuationOwner.fetchDocument(url)

/** Search results are listing cards. */
internal fun parseSearchResults(doc: Document): List<Any> = ContinuationOwner.parseItems(doc)
