package app.core

/**
 * Returns the cached episode list for [cacheKey], fetching the show first on a
 * cache miss.
 *
 * The show slug is taken from:
 *   1. `showHint` (may be the full key "fana-show|slug" or raw slug)
 *   2. The `cacheKey` itself parsed as "type|showSlug" (second '|'-segment)
 */
internal suspend fun loadShowList(
    cacheKey: String, showHint: String?
): List<List<app.core.Link>> {
    // 1. Cache hit
    EventsProvider.episodesBySeason[cacheKey]?.let { return it }

    // 2. Derive show slug: showHint → second '|'-segment of cacheKey
    val derivedSlug = showHint?.removePrefix("fana-show|")?.takeIf { it.isNotBlank() }
        ?: cacheKey.split('|').getOrNull(1)?.takeIf { it.isNotBlank() }

    // A hint that is blank after the prefix is removed falls back to the key's segment. With no
    // slug at all, nothing is fetched and an empty list is returned.
    if (derivedSlug != null) {
        EventsProvider.instance.fetchShow("fana-show|$derivedSlug")
    }

    // 3. Return whatever is now in cache (empty list if fetch failed)
    return EventsProvider.episodesBySeason[cacheKey].orEmpty()
}
