package com.lanrevan.clonex.providers

import android.util.Log
import com.lanrevan.clonex.models.Movie

/**
     * Fetches a page of Lumix TV movies; returns an empty list on error
     */
    suspend fun TvProvider.getMoviesBody(page: Int): List<Movie> {
        return try {
            val json = lumixtvGet("/api/movies?page=$page")
            val movies = json.getJSONArray("movies")
            (0 until movies.length()).map { lumixtvParseMovieSummary(movies.getJSONObject(it)) }
        } catch (e: Exception) {
            Log.e("TvProvider", "getMovies error: ${e.message}")
            // A missing "movies" array, a bad page and a network failure all give an empty list,
            // the same as an empty page.
            emptyList()
        }
    }
