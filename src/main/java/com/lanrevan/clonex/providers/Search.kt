/*
 * Returns search items for the adapter: a fixed genre grid when the query is blank, otherwise
 * parsed movies and shows from the search API. Only page one is fetched, so later pages come back
 * empty, and any failure during the request, parsing or casting yields an empty list rather than
 * an error.
 */
package com.lanrevan.clonex.providers

import com.lanrevan.clonex.adapters.AppAdapter
import com.lanrevan.clonex.models.Genre
import com.lanrevan.clonex.models.Movie
import com.lanrevan.clonex.models.TvShow
import java.net.URLEncoder

internal suspend fun search(query: String?, page: Int): List<AppAdapter.Item> {
    println("Search called with query: '$query', page: $page")

    return if (query.isNullOrBlank()) {
        println("No query provided, loading genres as search options")
        val genres = listOf(
            Genre("Acción", "Acción"),
            Genre("Animación", "Animación"),
            Genre("Aventura", "Aventura"),
            Genre("Ciencia ficción", "Ciencia ficción"),
            Genre("Comedia", "Comedia"),
            Genre("Drama", "Drama"),
            Genre("Fantasía", "Fantasía"),
            Genre("Romance", "Romance"),
            Genre("Terror", "Terror"),
            Genre("Thriller", "Thriller")
        )
        // apply mutates each Genre in place and returns it, so the list holds the same objects,
        // tagged for the mobile genre grid.
        genres.map { it.apply { itemType = AppAdapter.Type.GENRE_GRID_MOBILE_ITEM } }
    } else {
        if (page > 1) {
            emptyList()
        } else {
            try {
                // Encoding keeps spaces, accents and symbols in the query from breaking the URL.
                val encodedQuery = URLEncoder.encode(query, "UTF-8")
                val resultsArray = TvProvider.lumixtvGetArray("/api/search?q=$encodedQuery")
                val results = mutableListOf<AppAdapter.Item>()
                for (i in 0 until resultsArray.length()) {
                    val itemJson = resultsArray.getJSONObject(i)
                    // Entries lacking es_serie are treated as movies.
                    val isSeries = itemJson.optBoolean("es_serie", false)
                    val item: AppAdapter.Item = if (isSeries) {
                        TvProvider.lumixtvParseTvShowSummary(itemJson) as TvShow
                    } else {
                        TvProvider.lumixtvParseMovieSummary(itemJson) as Movie
                    }
                    results.add(item)
                }
                results
            } catch (ex: Exception) {
                println("Error during search: ${ex.message}")
                emptyList()
            }
        }
    }
}
