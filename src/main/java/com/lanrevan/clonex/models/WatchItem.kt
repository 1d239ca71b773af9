package com.lanrevan.clonex.models

import java.util.Calendar

/**
 * What the app remembers of watching a movie or an episode: whether it was watched, when, and
 * where playback stopped.
 */
interface WatchItem {
    var isWatched: Boolean
    var watchedDate: Calendar?
    var watchHistory: WatchHistory?

    data class WatchHistory(
        val lastEngagementTimeUtcMillis: Long,
        val lastPlaybackPositionMillis: Long,
        val durationMillis: Long,
    )
}
