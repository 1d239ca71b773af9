/*
 * Builds one category per lineup group with at least one known channel, after initializing the
 * catalog provider.
 */
package app.core

import android.os.SystemClock

suspend fun CategoryBuilder(): Any {
        SystemClock.elapsedRealtime()
        XuperCatalogProvider.initialize()
        SystemClock.elapsedRealtime()
        val lineup = ChannelRepository.loadLineup()
        val result = buildList {
            for (group in lineup.groups) {
                // Unknown ids are dropped before the cap: 40 ids with 5 unknown leave 35, of which
                // the first 30 are kept.
                val channels = group.channelIds.mapNotNull { lineup.channels[it] }.take(30).map { ChannelRepository.toChannelItem(it) }
                if (channels.isNotEmpty()) add(Category(group.name, channels))
            }
        }
        SystemClock.elapsedRealtime()
        return result
    }
