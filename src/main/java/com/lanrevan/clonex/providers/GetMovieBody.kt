/*
 * Resolves a content ID into a Movie by its prefix. "disney-" IDs come from DisneyExtractor or a
 * generic live-event placeholder, "tv-" IDs come from getChannelDetails, and "lumix-movie-" IDs
 * come from the Lumix TV movie endpoint. The Lumix branch also stores the movie's parsed servers
 * in lumixServersCache, which getServersBody reads, so resolving the movie first spares a second
 * request there. Any other prefix, and any Lumix failure, yields a bare Movie titled "Movie <id>".
 */
package com.lanrevan.clonex.providers

import android.util.Log
import com.lanrevan.clonex.extractors.DisneyExtractor
import com.lanrevan.clonex.models.Movie

suspend fun TvProvider.getMovieBody(id: String): Movie {
        // Handle Disney+ IDs
        if (id.startsWith("disney-")) {
            // Strip the Disney prefixes to get the bare ID
            val disneyId = id.removePrefix("disney-content-").removePrefix("disney-event-").removePrefix("disney-channel-").removePrefix("disney-")
            // The lookup takes the full prefixed id, not the stripped disneyId.
            val channel = DisneyExtractor.getEventById(id)
            if (channel != null) {
                return channel
            }
            // The placeholder keeps the full id but stores the bare one. The longer prefixes are
            // stripped before plain "disney-", so "disney-event-abc" gives "abc" rather than
            // "event-abc".
            return Movie(
                id = id,
                title = "Disney+ Event",
                overview = "Disney+ Live Content",
                image = "https://prod-ripcut-delivery.disney-plus.net/v1/variant/disney/default/scale?width=800&aspectRatio=1.78&format=jpeg",
                extra = mapOf(
                    "avail_id" to disneyId,  // Store just the ID, not the full string
                    "is_live_channel" to true
                )
            )
        }
        if (id.startsWith("tv-")) {
            // Unlike the other branches, a missing channel throws instead of falling back.
            return getChannelDetails(id) ?: throw Exception("TV channel not found for ID: $id")
        }
        // Lumix TV content - falls back to the default movie on error
        if (id.startsWith("lumix-movie-")) {
            val movieId = id.removePrefix("lumix-movie-")
            try {
                // Any exception in this block, including a missing "titulo" in getString, is
                // caught below and ends in the default Movie.
                val json = lumixtvGet("/api/movies/$movieId")
                val image = tmdbPoster(json.optString("poster_url"))

                val banner = tmdbBanner(json.optString("banner_url"))
                    ?: image // try horizontal banner from TMDB first, fall back to vertical

                // The cache key is the full prefixed id, the same key getServersBody looks up.
                // When the array is absent, the cache is left as it was.
                val servidores = json.optJSONArray("servidores")
                if (servidores != null) {
                    lumixServersCache[id] = (0 until servidores.length()).map { lumixtvParseServer(servidores.getJSONObject(it)) }
                }

                return Movie(
                    id = id,
                    title = json.getString("titulo"),
                    overview = json.optString("descripcion").takeIf { it?.isNotEmpty() == true },
                    releaseDate = json.optString("release_date").takeIf { it?.isNotEmpty() == true },
                    rating = if (json.has("rating") && !json.isNull("rating")) json.getDouble("rating") else null,
                    image = image,
                    banner = banner
                )
            } catch (e: Exception) {
                // Nothing is returned here, so control falls through to the default Movie.
                Log.e("TvProvider", "getMovie lumix error: ${e.message}")
            }
        }
        // Default fallback
        return Movie(id = id, title = "Movie $id")
    }
