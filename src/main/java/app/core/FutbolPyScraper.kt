package app.core

/**
 * The football page's items (CategoryLoader's "FUTBOL PY" section). No file names the page's
 * address: it is given here by whoever sets the section up, and without one the fetch fails
 * (CategoryLoader then hides the section).
 */
object FutbolPyScraper {
    @Volatile
    var url: String? = null

    /** The page's linked entries (a link with a title or image text) as items, by link. */
    suspend fun fetchItems(): List<Any> {
        val doc = PlainPages.document(PlainPages.address(url, "the football page"))
        return doc.select("a[href]").mapNotNull { link ->
            val href = link.absUrl("href").takeIf { it.isNotBlank() } ?: return@mapNotNull null
            val img = link.selectFirst("img")
            val title = link.text().trim().ifBlank { img?.attr("alt")?.trim().orEmpty() }
            if (title.isBlank()) return@mapNotNull null
            Movie(id = href, title = title, posterUrl = img?.absUrl("src")?.ifBlank { null })
        }.distinctBy { it.id }
    }
}
