/*
 * Picks the content provider named by CURRENT_PROVIDER and waits for provider setup. It then
 * returns the channel listed just before resolver.videoId, or null when the id is not found or the
 * provider is of another kind. Lists are scanned in map order, and the first list that holds the
 * id decides.
 */
package app.core

suspend fun resolveProviderCoroutine(resolver: StreamResolver3): Movie? {
    val name = AppLayoutSetting.CURRENT_PROVIDER.value
    var provider: ContentProvider
    // PPV.TO maps to DefaultProvider; any other name missing from ProviderRegistry falls back to
    // StreamProvider2.
    if (name == "PPV.TO") {
        provider = DefaultProvider.INSTANCE
    } else {
        provider =
            ProviderRegistry.providers.find {
                it.name == name
            } ?: StreamProvider2

    }

    ProviderSetup.awaitReady()

    val videoId = resolver.videoId

    if (provider is StreamProvider2) {
        if (videoId.startsWith("fctvevent-")) {
            return EventosRepository.INSTANCE.previousChannel(videoId)
        } else {
            provider.channelCache.values.forEach { categoryList ->
                val index = categoryList.indexOfFirst { it.id == videoId }
                if (index != -1) {
                    // Wraps around to the last channel when the current one is first.
                    val prevIndex = index - 1
                    return categoryList[if (prevIndex < 0) categoryList.size - 1 else prevIndex]
                }
            }
            return null
        }
    } else if (provider is EventosRepository) {
        return provider.previousChannel(videoId)
    } else if (provider is ClaroArgentinaSource) {
        ClaroArgentinaSource.channelsByCategory.values.forEach { categoryList ->
            val index = categoryList.indexOfFirst { it.id == videoId }
            if (index != -1) {
                // Same wrap as above: index 0 in a list of 5 gives prevIndex -1 and returns item
                // 4.
                val prevIndex = index - 1
                return categoryList[if (prevIndex < 0) categoryList.size - 1 else prevIndex]
            }
        }
    }
    return null
}
