package app.core

/** PelisPlus's listing pages, fetched and parsed as ContinuationOwner fetches the site's pages. */
object PelisPlusScraper {
    suspend fun fetchPage(url: String): Document = ContinuationOwner.fetchDocument(url)
}
