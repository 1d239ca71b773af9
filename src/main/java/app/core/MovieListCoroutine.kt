/*
 * Initializes the provider before each fetch, then turns one page of "movies" groups into Movie
 * objects, dropping groups that fail to parse.
 */
package app.core

import com.lanrevan.clonex.models.Movie

internal suspend fun fetchMovieList(page: Int): List<Movie> {
    XuperCatalogProvider.initialize()
    return XuperCatalogProvider.fetchByYear(page, "movies").mapNotNull { group ->
        XuperCatalogProvider.parseMovie(group)
    }
}
