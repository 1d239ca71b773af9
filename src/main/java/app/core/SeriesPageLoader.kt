/*
 * Fetches the series listing page and returns it as a parsed document.
 */
package app.core

class SeriesPageLoader {
    suspend fun load(): Document = ContinuationOwner.fetchDocument("https://pelisplus.to/series")
}
