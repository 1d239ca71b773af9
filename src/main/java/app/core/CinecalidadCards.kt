package app.core

import java.io.IOException
import org.jsoup.Jsoup
import org.jsoup.select.Elements

// Cinecalidad's pages and cards in the forms HomeSectionsLoader reads them.

private const val CINECALIDAD = "https://www.cinecalidad.am"

/** The home page parsed; null when it can't be had, so its rows are skipped. */
suspend fun HomePageFetchCoroutine(): Document? =
    try {
        Jsoup.parse(homePageFetchCoroutine(), CINECALIDAD)
    } catch (e: IOException) {
        null
    }

/** The action genre's page parsed; null when it can't be had. */
suspend operator fun GenreFetcher.invoke(): Document? = fetchActionGenre()?.let { Jsoup.parse(it, CINECALIDAD) }

/** A link or image address made absolute on the site; null for a blank or a non-web one. */
fun AppHelper.toThumbnailUrl(url: String?): String? {
    val u = url?.trim().orEmpty()
    return when {
        u.isEmpty() || u.startsWith("#") || u.startsWith("javascript:") || u.startsWith("data:") -> null
        u.startsWith("http://") || u.startsWith("https://") -> u
        u.startsWith("//") -> "https:$u"
        else -> "$CINECALIDAD/${u.trimStart('/')}"
    }
}

/** What makes two cards the same item: their kind and id. */
fun AppHelper.keyOf(item: Any): String = when (item) {
    is Movie -> "movie:${item.id}"
    is TvShow -> "tv:${item.id}"
    else -> item.toString()
}

/** Post cards as movies and shows; a card without a link or a title, or of another kind, is skipped. */
fun AppHelper.parseItems(cards: Elements): List<Any> = cards.mapNotNull { card ->
    val href = toThumbnailUrl(card.selectFirst("a[href]")?.attr("href")) ?: return@mapNotNull null
    val img = card.selectFirst("img")
    val title = (card.selectFirst("h3, h2, .title")?.text() ?: img?.attr("alt")).orEmpty().trim()
    if (title.isBlank()) return@mapNotNull null
    val image = toThumbnailUrl(img?.let { it.attr("data-src").ifBlank { it.attr("src") } })
    when {
        href.contains("/ver-pelicula/") -> Movie(model = href, title = title, srcImage = image, srcBackground = image)
        href.contains("/ver-serie/") -> TvShow(model = href, title = title, srcImage = image, srcBackground = image)
        else -> null
    }
}.distinctBy { keyOf(it) }
