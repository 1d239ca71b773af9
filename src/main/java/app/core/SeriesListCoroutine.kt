/*
 * Initializes the catalog provider, then fetches one page of series by year and builds a show from
 * each entry.
 */
package app.core

import com.lanrevan.clonex.models.TvShow

suspend fun fetchSeriesList(page: Int): List<TvShow> {
    XuperCatalogProvider.initialize()
    return XuperCatalogProvider.fetchByYear(page, "series").map { XuperCatalogProvider.buildSeries(it) }
}
