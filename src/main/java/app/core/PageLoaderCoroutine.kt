/*
 * Returns one page of the channel lineup as channel items, initializing the catalog provider
 * first.
 */
package app.core

// Pages hold 100 channels each
private suspend fun loadChannelPage(page: Int): List<ChannelItem2> {
    XuperCatalogProvider.initialize()
    val lineup = ChannelRepository.loadLineup()
    // Pages are 1-based and anything below 1 acts as page 1; page 3 skips 200 channels, and a page
    // past the end returns an empty list.
    val offset = (page.coerceAtLeast(1) - 1) * 100
    return lineup.channels
        .drop(offset)
        .take(100)
        .map { ChannelRepository.toChannelItem(it) }
}
