/*
 * Initializes the catalog, searches it with the JSON and keeps each result whose parse is
 * non-null.
 */
package app.core

internal suspend fun jsonParseContinuation(json: String, mode: Int): Any? {
    CatalogProvider.initialize()
    // Blank input skips search: mode 1 returns category options, any other mode returns an empty
    // list.
    if (json.isBlank()) {
        return if (mode == 1) {
            CatalogProvider.buildCategoryOptions()
        } else {
            emptyList<MovieSearchResponse>()
        }
    }
    return CatalogProvider.searchTitles(mode, json)
        .mapNotNull { obj ->
            CatalogProvider.parseItem(obj)
        }
}
