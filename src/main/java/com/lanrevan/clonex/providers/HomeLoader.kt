/*
 * Builds the home rows by starting both loaders at once on the IO dispatcher and waiting for both.
 * The event category, when present, comes first, followed by the channel categories in server
 * order.
 */
package com.lanrevan.clonex.providers

import com.lanrevan.clonex.models.Category

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

internal suspend fun lookupGetHome(): List<Category> {
    return coroutineScope {
        val disneyLoader = async(Dispatchers.IO) {
            lookupGetHomeDisneyDeferred()
        }
        val tvChannelLoader = async(Dispatchers.IO) {
            lookupGetHomeChannelsDeferred()
        }
        // Both loaders catch their own exceptions, so one failing source still leaves the other's
        // rows.
        val disney = disneyLoader.await()
        val tvChannels = tvChannelLoader.await()
        buildList {
            disney?.let { add(it) }
            addAll(tvChannels)
        }
    }
}
