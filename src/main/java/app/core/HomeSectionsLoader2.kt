/*
 * Starts four page loads at once in the caller's scope, then awaits them in a fixed order and
 * turns each result into a named Category. Only non-empty sections are added, so the returned list
 * keeps the order Featured, Películas, Series, Animes, minus any section that came back empty or
 * whose await threw. The Featured section parses slider cards itself through parseCard, which
 * picks a Movie or TvShow by the card's link path. The other three sections reuse
 * ContinuationOwner.parseItems and keep only the expected type.
 */
package app.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

suspend fun CoroutineScope.loadHomeSections(): List<Category> {
    val homeCategories = mutableListOf<Category>()
    
    // Fetch all in parallel
    val homeDeferred = async { PelisPlusPageLoader.load() }
    val moviesDeferred = async { FetchMoviesCoroutine.load() }
    val seriesDeferred = async { SeriesPageLoader().load() }
    val animesDeferred = async { AnimesPageFetcher.load() }
    
    // Featured items from the home slider
    try {
        val doc = homeDeferred.await()
        val cardElements = doc.select("div.home__slider_index div.swiper-slide article")
        // Cards without an anchor href are dropped, and so are cards that parseCard maps to null,
        // because mapNotNull discards both.
        val items: List<Any> = cardElements.mapNotNull { card ->
            val href = card.selectFirst("a")?.attr("href")
            if (href != null) {
                parseCard(card, href)
            } else {
                null
            }
        }
        
        if (items.isNotEmpty()) {
            homeCategories.add(Category(name = "Featured", list = items))
        }
    } catch (e: Exception) {
        e.message
    }
    
    // Movies Section
    try {
        val doc = moviesDeferred.await()
        // filterIsInstance keeps only Movie entries, so anything else parseItems returns for this
        // page is ignored.
        val items = ContinuationOwner.parseItems(doc).filterIsInstance<Movie>()
        
        if (items.isNotEmpty()) {
            homeCategories.add(Category(name = "Películas", list = items))
        }
    } catch (e: Exception) {
        e.message
    }
    
    // TV Shows Section
    try {
        val doc = seriesDeferred.await()
        val items = ContinuationOwner.parseItems(doc).filterIsInstance<TvShow>()
        
        if (items.isNotEmpty()) {
            homeCategories.add(Category(name = "Series", list = items))
        }
    } catch (e: Exception) {
        e.message
    }
    
    // Anime Section
    try {
        val doc = animesDeferred.await()
        // Anime entries are also TvShow instances, so the same filter as the series page applies.
        val items = ContinuationOwner.parseItems(doc).filterIsInstance<TvShow>()
        
        if (items.isNotEmpty()) {
            homeCategories.add(Category(name = "Animes", list = items))
        }
    } catch (e: Exception) {
        e.message
    }
    
    return homeCategories
}

/**
 * Returns null when the card has no div.bg style or no h2 title, or when the link matches none of
 * the three content paths. The branches are checked in order, so /pelicula/ wins if a link
 * contains several.
 */
@Throws(Exception::class)
private fun parseCard(card: HtmlElement, href: String): Any? {
    val styleAttr: String = card.selectFirst("div.bg")?.attr("style") ?: return null
    val posterPath: String = styleAttr
        .substringAfter("url(")
        .substringBefore(")")
        .removeSurrounding("'")
        .removeSurrounding("\"")
    // Drops everything from the first " (", so "Title (2023)" becomes "Title".
    val name: String = card.selectFirst("h2")?.text()?.substringBefore(" (") ?: return null
    // The trailing slash is removed first, so both ".../pelicula/foo-bar/" and
    // ".../pelicula/foo-bar" give "foo-bar".
    val id: String = href.removeSuffix("/").substringAfterLast('/')
    
    return when {
        href.contains("/pelicula/") -> Movie(
            id = id,
            title = name,
            posterUrl = ContinuationOwner.extractPosterUrl(posterPath),
        )
        href.contains("/serie/") -> TvShow(
            id = id,
            title = name,
            posterUrl = ContinuationOwner.extractPosterUrl(posterPath),
        )
        // Anime ids keep their path segment, for example "anime/foo-bar", unlike movie and series
        // ids.
        href.contains("/anime/") -> TvShow(
            id = "anime/$id",
            title = name,
            posterUrl = ContinuationOwner.extractPosterUrl(posterPath),
        )
        else -> null
    }
}
