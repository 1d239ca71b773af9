/*
 * Parses page 1 of genre key and returns a Category named title with its shows, or null when there
 * are none.
 */
package app.core

import com.lanrevan.clonex.models.Category

suspend fun loadSourcesJob(key: String, title: String): Category? {
    val source = HtmlParser.parseGenre(key, 1)

    if (source.shows.isNotEmpty()) {
        return Category(title, source.shows)
    } else {
        return null
    }
}
