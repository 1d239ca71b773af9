/*
 * Returns one page of channels for a category as a Genre, after initializing the catalog provider
 * and loading the lineup.
 */
package app.core

internal suspend fun channelList(categoryName: String, page: Int): Genre {
    XuperCatalogProvider.initialize()
    val lineup = ChannelRepository.loadLineup()
    val channels = if (categoryName == "Todos los canales") {
        lineup.channels
    } else {
        val cat = lineup.categories.find { 
            it.name.equals(categoryName, ignoreCase = true) || it.id.toString() == categoryName 
        }
        // A category matched by neither name nor id gives an empty page, and ids with no entry in
        // channelsById are skipped.
        cat?.channelIds?.mapNotNull { lineup.channelsById[it] } ?: emptyList()
    }
    val pageSize = 100
    // Pages start at 1 and lower values count as 1, so page 3 drops 200 channels and keeps the
    // next 100.
    val paged = channels.drop((page.coerceAtLeast(1) - 1) * pageSize).take(pageSize)
    val itemsTv = paged.map { ChannelRepository.toChannelItem(it) }
    return Genre(categoryName, categoryName, itemsTv)
}
