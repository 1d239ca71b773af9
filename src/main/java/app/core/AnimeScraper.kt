package app.core

import android.net.Uri
import com.lanrevan.clonex.models.Show

/**
 * The anime site's home page (HomePageLoader's first request). No file names the site's address:
 * it is given here by whoever sets the site up, and without one the fetch fails.
 */
object SiteHomeLoader {
    @Volatile
    var url: String? = null

    suspend fun fetchDocument(): Document = PlainPages.document(PlainPages.address(url, "the anime home page"))
}

/** The anime site's page of recently added anime (HomePageLoader's second request); its address is given as the home's is. */
object LatestAnimeLoader {
    @Volatile
    var url: String? = null

    suspend fun fetchDocument(): Document = PlainPages.document(PlainPages.address(url, "the latest anime page"))
}

/**
 * The anime site's page reading, shared by HomePageLoader and the frame of scrape
 * (SuspendContinuation5): slugs, images, movie-or-show, and the site's anime cards.
 */
object AnimeScraper {

    /** The anime cards of the page at url: what parseAddedAnime reads from it. */
    suspend fun scrape(url: String?, referer: String?): List<TvShow> =
        parseAddedAnime(PlainPages.document(PlainPages.address(url, "an anime page")))

    /** An anime page's slug: the last segment of its path (null for a link without a path). */
    fun extractSlug(url: String): String? =
        Uri.parse(url).pathSegments.lastOrNull()?.takeIf { it.isNotBlank() }

    /** A page image made usable: blank is null, a scheme-less "//host/..." gets https. */
    fun normalizeImage(url: String?): String? {
        val u = url?.trim()?.takeIf { it.isNotEmpty() } ?: return null
        return if (u.startsWith("//")) "https:$u" else u
    }

    /** Whether an item's meta text marks it as a film rather than a series. */
    fun isMovie(meta: String): Boolean =
        listOf("pelicula", "película", "movie").any { meta.contains(it, ignoreCase = true) }

    /** The key that tells items apart: their kind and id. */
    fun key(item: Show): String = when (item) {
        is Movie -> "movie:${item.id}"
        is TvShow -> "tv:${item.id}"
        else -> item.toString()
    }

    /** The page's anime cards (as the home's episode cards are drawn) as shows, by slug. */
    fun parseAddedAnime(doc: Document): List<TvShow> = doc.select(".card")
        .mapNotNull { card ->
            val href = card.selectFirst("a[href]")?.absUrl("href") ?: return@mapNotNull null
            val slug = extractSlug(href) ?: return@mapNotNull null
            val title = card.selectFirst(".card-title")?.text()?.trim().orEmpty()
            if (title.isBlank()) return@mapNotNull null
            val img = card.selectFirst("img")
            TvShow(id = slug, title = title, posterPath = normalizeImage(img?.attr("data-animepic")?.ifBlank { img.attr("src") }))
        }
        .distinctBy { it.id }
}
