/*
 * URL-encodes the query, fetches the search page and returns whatever the results parser yields.
 */
package app.core

@Throws(Exception::class)
suspend fun pelisplusSearchTask(it: String): Any? {
        val formattedQuery = java.net.URLEncoder.encode(it, "UTF-8")
        val url = buildUrl("https://pelisplus.to/search/", formattedQuery)
        val doc = fetchDocument(url)
        return parseSearchResults(doc)
}
