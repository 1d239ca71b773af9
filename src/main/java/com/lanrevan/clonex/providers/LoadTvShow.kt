/*
 * Builds a TvShow from an ID chosen by prefix. A "tv-" ID becomes a one-season, one-episode show
 * from TvProvider channel details. A "lumix-series-" ID is fetched from the series API and mapped
 * to seasons without episodes. A null channel throws, while series errors are only logged. Those
 * series IDs, like any other prefix, end in a placeholder show titled as a load error.
 */
package com.lanrevan.clonex.providers

import android.util.Log
import com.lanrevan.clonex.models.Episode
import com.lanrevan.clonex.models.Season
import com.lanrevan.clonex.models.TvShow

suspend fun loadTvShow(id: String): TvShow {
    // Handle live TV channels: "tv-{id}"
    if (id.startsWith("tv-")) {
        val channel = TvProvider.getChannelDetails(id) ?: throw Exception("TV show not found for ID: $id")
        val episode = Episode(
            id = "$id-1-1",
            number = 1,
            title = channel.title ?: "Unknown Title",
            poster = channel.poster ?: ""
        )
        
        val season = Season(
            id = "$id-season-1",
            number = 1,
            title = "Season 1",
            episodes = listOf(episode)
        )
        
        return TvShow(
            id = id,
            title = channel.title ?: "Unknown Title",
            overview = channel.overview?.ifEmpty { null } ?: "Live TV channel",
            released = null,
            runtime = channel.runtime,
            rating = channel.rating,
            poster = channel.poster ?: "",
            banner = channel.banner ?: channel.poster ?: "",
            seasons = listOf(season)
        )
    }
    
    // Handle series: "lumix-series-{slug}"
    if (id.startsWith("lumix-series-")) {
        // For "lumix-series-abc" the slug is "abc", requested as /api/series/abc.
        val slug = id.substringAfter("lumix-series-")
        try {
            val data = TvProvider.lumixtvGet("/api/series/$slug")
            // Build season list
            val seasons = mutableListOf<Season>()
            val temporadas = data.getJSONArray("temporadas")
            
            for (i in 0 until temporadas.length()) {
                val temporada = temporadas.getJSONObject(i)
                val seasonNum = temporada.getInt("number")
                // Season IDs join the show ID with '|', e.g. "lumix-series-abc|season-2", and
                // seasons keep the API's order and numbers.
                seasons.add(
                    Season(
                        id = "$id|season-$seasonNum",
                        number = seasonNum,
                        title = "Temporada $seasonNum"
                    )
                )
            }
            
            val posterUrl = data.optString("poster_url")
            val poster = TvProvider.tmdbPoster(posterUrl)
            val bannerUrl = data.optString("banner_url")
            // The backdrop falls back to the poster when tmdbBanner returns null.
            val backdrop = TvProvider.tmdbBanner(bannerUrl) ?: poster
            val titulo = data.getString("titulo")
            val plot = data.optString("descripcion").ifEmpty { null }
            // Rating is null when the key is missing or holds JSON null.
            val rating = if (data.has("rating") && !data.isNull("rating")) data.getDouble("rating") else null
            val releaseDate = data.optString("release_date").ifEmpty { null }
            
            return TvShow(
                id = id,
                title = titulo,
                overview = plot,
                released = releaseDate,
                rating = rating,
                poster = poster,
                banner = backdrop,
                seasons = seasons
            )
        } catch (e: Exception) {
            Log.e("TvProvider", "getTvShow lumix error: ${e.message}")
        }
    }
    return TvShow(
        id = id,
        title = "Error al cargar"
    )
}
