package app.core

/**
 * Fetches the tvseries catalog page, parsed as series, for one source.
 */
suspend fun fetchSeries(sourceId: Int): List<VodParsed.Series> =
    VodProvider.fetchCatalogPage(sourceId = sourceId, mainType = "series", catalogName = "tvseries")
