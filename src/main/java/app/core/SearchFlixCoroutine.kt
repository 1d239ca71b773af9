/*
 * URL-encodes the query as UTF-8 into the search URL, fetches that page, and parses its ".items
 * article.item" elements into result items.
 */
package app.core

import java.net.URLEncoder

internal class SearchFlixCoroutine : suspend (String) -> Any? {
    override suspend fun invoke(query: String): Any? {
        val doc = FlixParser.fetcher.fetch(
            "https://flixlatam.com/search?s=${URLEncoder.encode(query, "UTF-8")}",
            "https://flixlatam.com"
        )
        return FlixParser.parseItems(doc.select(".items article.item"))
    }
}
