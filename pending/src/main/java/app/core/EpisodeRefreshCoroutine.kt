package app.core

/**
 * Calls the loader with seasonItem and returns its result unchanged.
 */
suspend fun <T> refreshEpisode(channelLoader: suspend (ChannelInfo) -> T, seasonItem: ChannelInfo): T = channelLoader(seasonItem)
