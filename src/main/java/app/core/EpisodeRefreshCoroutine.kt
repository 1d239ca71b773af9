/*
 * Hands the season item to the given loader and returns the loader's result.
 */
package app.core

import com.lanrevan.clonex.models.Video.Server as ChannelInfo

suspend fun <T> refreshEpisode(channelLoader: suspend (ChannelInfo) -> T, seasonItem: ChannelInfo): T = channelLoader(seasonItem)
