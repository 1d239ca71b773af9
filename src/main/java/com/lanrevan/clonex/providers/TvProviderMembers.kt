package com.lanrevan.clonex.providers

import com.lanrevan.clonex.models.Category
import com.lanrevan.clonex.models.Movie
import okhttp3.OkHttpClient

// TvProvider's members as the providers/ pieces of another TvProvider name them (HomeChannelsDeferred,
// GetPublicKeyBody, ResolveRealUrl, GetMovieBody): each one is the built member that plays the role.

/** The channel client, as a Java-style getter. */
internal fun TvProvider.getTvClient(): OkHttpClient = tvClient

/** The channel cache that getHome() fills, as a Java-style getter. */
internal fun TvProvider.getAllChannelsCache(): MutableMap<String, List<Movie>> = allChannelsCache

/** The site client of TvProviderCineClient.kt, read through TvProvider. */
internal val TvProvider.cineClient: OkHttpClient
    get() = com.lanrevan.clonex.providers.cineClient

/** How many of a row's items are loaded: the row's item count. */
internal var Category.loadedItemCount: Int
    get() = itemCount
    set(value) {
        itemCount = value
    }

/**
 * A movie as those pieces name its fields: [image] is the poster, [releaseDate] the release text.
 */
internal fun Movie(
    id: String,
    title: String,
    overview: String? = null,
    releaseDate: String? = null,
    rating: Double? = null,
    image: String?,
    banner: String? = null,
    extra: Map<String, Any?> = mapOf(),
): Movie = Movie(
    id = id, title = title, overview = overview, released = releaseDate, rating = rating,
    poster = image, banner = banner, extra = extra,
)
