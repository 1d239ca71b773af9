/*
 * Builds a Genre by querying the movie and series genre endpoints for the same page and joining
 * their summaries, movies first. Each request is caught separately, so if one source fails the
 * other's results are still returned.
 */
package com.lanrevan.clonex.providers

import android.util.Log

import com.lanrevan.clonex.models.Genre
import com.lanrevan.clonex.models.Show

import java.net.URLEncoder

internal suspend fun lookupGetGenre(id: String, page: Int): Genre {
    try {
        // Only the path uses the encoded id; the Genre keeps the raw id.
        val encodedId = URLEncoder.encode(id, "UTF-8")
        val results = mutableListOf<Show>()

        try {
            val moviesJson = TvProvider.lumixtvGet("/api/movies/genre/$encodedId?page=$page")
            val moviesArr = moviesJson.getJSONArray("movies")
            for (i in 0 until moviesArr.length()) {
                val movie = moviesArr.getJSONObject(i)
                results.add(TvProvider.lumixtvParseMovieSummary(movie))
            }
        } catch (e: Exception) {
            Log.d("TvProvider", "getGenre movies error: ${e.message}")
        }

        try {
            val seriesJson = TvProvider.lumixtvGet("/api/series/genre/$encodedId?page=$page")
            val seriesArr = seriesJson.getJSONArray("series")
            for (i in 0 until seriesArr.length()) {
                val series = seriesArr.getJSONObject(i)
                results.add(TvProvider.lumixtvParseTvShowSummary(series))
            }
        } catch (e: Exception) {
            Log.d("TvProvider", "getGenre series error: ${e.message}")
        }

        // Only the first character is capitalized: "drama" becomes "Drama", and an empty id stays
        // empty.
        val genreName = if (id.isNotEmpty()) {
            id.first().toString().uppercase() + id.substring(1)
        } else {
            id
        }
        return Genre(id, genreName, results)
    } catch (e: Exception) {
        // Reached only if something outside the two inner blocks throws; the genre is then
        // returned without items.
        Log.e("TvProvider", "getGenre error: ${e.message}")
        val genreName = if (id.isNotEmpty()) {
            id.first().toString().uppercase() + id.substring(1)
        } else {
            id
        }
        return Genre(id, genreName)
    }
}
