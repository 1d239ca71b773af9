package app.core

/**
 * Loads one page of a series listing (written from its frame, SuspendContinuation2): the caller
 * gives the page's address for a page number, and the page is fetched and parsed.
 */
class PageLoader(private val pageUrl: (Int) -> String) {
    suspend fun getSeriesPage(page: Int): Document = PlainPages.document(pageUrl(page))
}
