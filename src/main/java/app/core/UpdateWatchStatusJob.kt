/*
 * Records playback progress or completion for the movie or episode being played, as given by the
 * fragment's args. The item is loaded by id from the fragment's database, its watch fields are
 * changed, and it is written back through the matching DAO. When no row exists, nothing is saved.
 */
package app.core

import com.lanrevan.clonex.fragments.player.PlayerMobileFragment
import com.lanrevan.clonex.models.Episode
import com.lanrevan.clonex.models.Movie
import com.lanrevan.clonex.models.Video
import com.lanrevan.clonex.models.WatchItem
import java.util.Calendar

fun updateWatchStatusJob(
    fragment: PlayerMobileFragment,
    saveProgress: Boolean,
    completed: Boolean,
    position: Long,
    duration: Long
) {
    val type = fragment.args.type as Video.Type
    val isMovie = type is Video.Type.Movie

    val db = fragment.databaseLazy.value

    val mv: WatchItem? = when (type) {
        is Video.Type.Movie -> db.getItemDao().getById(type.id)
        is Video.Type.Episode -> db.getEpisodeDao().getById(type.id)
    }

    // Progress clears the watched flag and stores position and duration with the current time.
    // Completion wins if both flags are set and drops the history. With neither flag set, the item
    // is written back unchanged.
    if (saveProgress && !completed) {
        mv?.isWatched = false
        mv?.watchedDate = null
        mv?.watchHistory = WatchItem.WatchHistory(
            lastEngagementTimeUtcMillis = System.currentTimeMillis(),
            lastPlaybackPositionMillis = position,
            durationMillis = duration
        )
    } else if (completed) {
        mv?.isWatched = true
        mv?.watchedDate = Calendar.getInstance()
        mv?.watchHistory = null
    }

    if (isMovie) {
        if (mv != null) {
            db.getItemDao().update(mv as Movie)
        }
    } else if (type is Video.Type.Episode) {
        if (mv != null) {
            // Called only for a completed episode, and always before that episode's update is
            // written.
            if (completed) db.getEpisodeDao().resetProgressionFromEpisode(type.id)
            db.getEpisodeDao().update(mv as Episode)
        }
    }
}
