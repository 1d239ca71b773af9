/*
 * Returns genre suggestions or search results for a query. A null or blank query gives a fixed
 * list of ten genres tagged as mobile grid items. On the first attempt, a non-blank query is
 * normalized and sent through a concurrent fetch, and the two lists it returns are joined. Later
 * attempts and any exception give an empty list.
 */
package app.core

class GenreListLoader2(private val query: String?, private val attempt: Int) {
    suspend fun load(): Any? {
        try {
            val raw = query ?: ""
            if (raw.isBlank()) {
                return listOf(
                    Genre("Acción", "Acción", emptyList()),
                    Genre("Animación", "Animación", emptyList()),
                    Genre("Aventura", "Aventura", emptyList()),
                    Genre("Ciencia ficción", "Ciencia ficción", emptyList()),
                    Genre("Comedia", "Comedia", emptyList()),
                    Genre("Drama", "Drama", emptyList()),
                    Genre("Fantasía", "Fantasía", emptyList()),
                    Genre("Romance", "Romance", emptyList()),
                    Genre("Terror", "Terror", emptyList()),
                    Genre("Thriller", "Thriller", emptyList())
                ).map {
                    // Each Genre is freshly built here, so setting the tag in place and returning
                    // the same object is enough.
                    it.itemType = ItemType.GENRE_GRID_MOBILE_ITEM
                    it
                }
            }
            if (attempt > 1) return emptyList<Any>()
            val query2 = StreamProvider2.normalizeSearchText(raw)
            val pair = ArrayUtils.runInSuspendScope(ConcurrentFetchCoroutine(query2)) as ValuePair<*, *>
            // First-list items come before second-list items; if the result is not a pair of
            // lists, the failed cast is caught below and an empty list is returned.
            return (pair.first as List<*>) + (pair.second as List<*>)
        } catch (e: Exception) {
            return emptyList<Any>()
        }
    }
}
