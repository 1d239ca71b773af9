/*
 * Starts three page fetches at once and turns the returned documents into home sections in a fixed
 * order: Featured and latest releases from the home page, then action, then comedy. The deferreds
 * are awaited in that order, so the section order does not depend on which fetch finishes first. A
 * null document or an empty parse result skips that section.
 */
package app.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class HomeSectionsLoader {

    /**
     * As an extension on CoroutineScope, the async fetches run as children of the caller's scope.
     */
    suspend fun CoroutineScope.loadSections(): MutableList<Category> = buildList {
        // Start all requests concurrently
        val homeDeferred = async { HomePageFetchCoroutine() }
        val actionDeferred = async { GenreFetcher() }
        val pageDeferred = async { GenrePageLoader().load() as Document? }

        homeDeferred.await()?.let { doc ->
            val sliderItems = doc.select("aside[id^=dtw_content_featured] li")
                .mapNotNull { li ->
                    val a = li.selectFirst("a[href]") ?: return@mapNotNull null
                    // A slide is dropped when it has no link or when toThumbnailUrl gives null for
                    // its href.
                    val href = AppHelper.toThumbnailUrl(a.attr("href")) ?: return@mapNotNull null

                    // If the link has a blank title, the image's alt text is used instead; a slide
                    // whose title is still blank is dropped.
                    val title = a.attr("title").trim().ifBlank {
                        a.selectFirst("img")?.attr("alt")?.trim().orEmpty()
                    }
                    if (title.isBlank()) return@mapNotNull null

                    // data-src is preferred over src, and the one resolved URL serves as both the
                    // image and the background.
                    val bg = AppHelper.toThumbnailUrl(
                        a.selectFirst("img")?.let { img ->
                            img.attr("data-src").ifBlank { img.attr("src") }
                        }
                    )

                    // The content type comes from the URL path: "/ver-pelicula/" gives Movie,
                    // "/ver-serie/" gives TvShow, and any other path drops the slide.
                    when {
                        href.contains("/ver-pelicula/") -> {
                            Movie(
                                model = href,
                                title = title,
                                srcImage = bg,
                                srcBackground = bg
                            )
                        }
                        href.contains("/ver-serie/") -> {
                            TvShow(
                                model = href,
                                title = title,
                                srcImage = bg,
                                srcBackground = bg
                            )
                        }
                        else -> null
                    }
                }
                .distinctBy { item -> AppHelper.keyOf(item) }

            // distinctBy has already removed slides that share a keyOf key, keeping the first one.
            if (sliderItems.isNotEmpty()) {
                add(Category("Featured", sliderItems))
            }


            // Latest releases are the article elements whose id starts with "post-".
            val latest = AppHelper.parseItems(
                doc.select("article.item[id^=post-]")
            )
            if (latest.isNotEmpty()) {
                add(Category("Últimos estrenos", latest))
            }
        }

        // The genre pages are parsed with the same article selector as the home page.
        actionDeferred.await()?.let { doc ->
            val action = AppHelper.parseItems(
                doc.select("article.item[id^=post-]")
            )
            if (action.isNotEmpty()) {
                add(Category("Acción", action))
            }
        }

        pageDeferred.await()?.let { doc ->
            val comedy = AppHelper.parseItems(
                doc.select("article.item[id^=post-]")
            )
            if (comedy.isNotEmpty()) {
                add(Category("Comedia", comedy))
            }
        }
    }.toMutableList()
}
