/*
 * Runs a title search on the site by URL-encoding the query into the Titulo parameter and parsing
 * the returned page.
 */
package app.core

import java.net.URLEncoder
import org.jsoup.nodes.Document

class LaCartoonsSearch {
    suspend fun search(query: String): Document {
        val encoded = URLEncoder.encode(query, "UTF-8")
        return HtmlParser.client.get("https://www.lacartoons.com/?utf8=%E2%9C%93&Titulo=" + encoded)
            .let { HtmlParser.parse(it) }
    }
}
