/*
 * Builds the home screen rows from two scraped pages. Both documents are requested at once with
 * async, and the home page is parsed into a featured row and a latest-episodes row. The second
 * page is then awaited, and its first 20 added anime form the last row. A row is added only when
 * it has entries, so the list holds zero to three rows in a fixed order.
 */
package app.core

import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * Builds the home rows (featured hero, latest episodes and recently added anime). Both pages are
 * fetched concurrently in the caller's scope.
 */
private class HomePageLoader {
  suspend fun CoroutineScope.loadHome(): List<Category> {
    val rows = mutableListOf<Category>()

    // Both fetches start here, so the second page downloads while the home page is being parsed.
    val homeDocDeferred = async { SiteHomeLoader.fetchDocument() }
    val latestDeferred = async { LatestAnimeLoader.fetchDocument() }

    val homeDoc = homeDocDeferred.await()

    // A hero block is dropped when it has no "Detalles" link with a readable slug, or when its
    // title is blank.
    val hero = homeDoc.select(".hero__items")
      .mapNotNull { block ->
        val slug = block.select("a.slider-show[href]")
          .firstOrNull { it.text().contains("Detalles", ignoreCase = true) }
          ?.absUrl("href")
          ?.let(AnimeScraper::extractSlug)
          ?: return@mapNotNull null
        val title = block.selectFirst(".hero__text h2")?.text()?.trim().orEmpty()
        if (title.isBlank()) return@mapNotNull null
        val image = AnimeScraper.normalizeImage(block.attr("data-setbg"))
        val description = block.selectFirst(".hero__text p")?.text()?.trim()
        val meta = block.selectFirst(".ainfo")?.text().orEmpty()
        // The meta text decides the type, and both types reuse the single background image as
        // poster and backdrop.
        if (AnimeScraper.isMovie(meta)) {
          Movie(
            id = slug,
            title = title,
            summary = description,
            imageUrl = image,
            backdropUrl = image,
          )
        } else {
          TvShow(
            id = slug,
            title = title,
            overview = description,
            posterPath = image,
            backdropPath = image,
          )
        }
      }
      .distinctBy { AnimeScraper.key(it) }

    if (hero.isNotEmpty()) rows.add(Category("Featured", hero))

    val homeEpisodes = homeDoc.select(".dir1 .card")
      .mapNotNull { card ->
        val href = card.selectFirst("a[href]")?.absUrl("href") ?: return@mapNotNull null
        val segments = Uri.parse(href).pathSegments
        // An episode link such as /some-show/12 gives the segments ["some-show", "12"]. The second
        // segment must parse as a number, and the first becomes the show id.
        if (segments.size < 2 || segments[1].toIntOrNull() == null) return@mapNotNull null
        val slug = segments.firstOrNull() ?: return@mapNotNull null
        val title = card.selectFirst(".card-title")?.text()?.trim().orEmpty()
        if (title.isBlank()) return@mapNotNull null
        // The data-animepic attribute is preferred, and src is used only when it is blank.
        val image = AnimeScraper.normalizeImage(
          card.selectFirst("img")
            ?.attr("data-animepic")
            ?.ifBlank { card.selectFirst("img")?.attr("src") },
        )
        TvShow(
          id = slug,
          title = title,
          posterPath = image,
        )
      }
      .distinctBy { it.id }

    if (homeEpisodes.isNotEmpty()) rows.add(Category("Últimos episodios", homeEpisodes))

    val latestDoc = latestDeferred.await()
    val latestAnime = AnimeScraper.parseAddedAnime(latestDoc).take(20)
    if (latestAnime.isNotEmpty()) rows.add(Category("Animes agregados", latestAnime))

    return rows
  }
}
