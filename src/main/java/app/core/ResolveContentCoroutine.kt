/*
 * Builds a detail object for a content id, choosing the source by the id's prefix. Event ids go to
 * a repository, channel ids become channel entries, and catalog movies are read from a JSON file.
 * An unknown prefix, or any failure while reading the catalog, falls back to a placeholder titled
 * from the id.
 */
package app.core

// Builds the details for an id, chosen by its prefix
suspend fun resolveContent(id: String): Base {
    return when {
        id.startsWith("fctvevent-") -> EventosRepository.INSTANCE.getMovie(id)
        id.startsWith("tigo-") -> {
            // The cached entry for the id is used as the display name; when nothing is cached, the
            // id itself is used.
            val nombre = ClearKeyUtils.keyCache[id]?: id
            Movie(id, nombre, extra = mapOf(
                "is_tv_channel" to true
            ))
        }
        id.startsWith("tv-") -> StreamProvider2.findChannel(id)
        id.startsWith("lumix-movie-") -> {
            val filename = id.removePrefix("lumix-movie-")
            try {
                val json = StreamProvider2.loadCatalog("/movies/$filename.json")
                val posterRaw = json.optString("poster").ifEmpty { null }
                val backdropRaw = json.optString("backdrop").ifEmpty { null }
                // Replaces the original-size image path with a smaller size. When there is no
                // backdrop, the poster is used in its place.
                val posterOriginal = posterRaw?.replace("/t/p/original/", "/t/p/w500/")
                val backdrop = backdropRaw?.replace("/t/p/original/", "/t/p/w1280/") ?: posterOriginal
                val servidoresArr = json.optJSONArray("servidores")
                if (servidoresArr != null) {
                    val lista = mutableListOf<ChannelInfo>()
                    for (si in 0 until servidoresArr.length()) {
                        lista.add(StreamProvider2.parseServer(servidoresArr.getJSONObject(si)))
                    }
                    // The parsed server entries are stored under the id for a later lookup.
                    StreamProvider2.pendingTokens[id] = lista
                }
                Movie(
                    slug = id,
                    title = json.getString("titulo"),
                    overview = json.optString("overview").ifEmpty { null },
                    releaseDate = json.optString("release_date").ifEmpty { null },
                    rating = if (json.has("rating") && !json.isNull("rating")) json.getDouble("rating") else null,
                    poster = posterOriginal,
                    backdrop = backdrop
                )
            } catch (_: Exception) {
                Movie(id, "Movie $id")
            }
        }
        else -> Movie(id, "Movie $id")
    }
}
