package app.core

import com.lanrevan.clonex.fragments.player.PlayerMobileFragment
import com.lanrevan.clonex.models.Video
import java.util.Calendar

fun updateWatchStatusJob(
    fragment: PlayerMobileFragment,
    saveProgress: Boolean,
    completed: Boolean,
    position: Long,
    duration: Long
) {
    val type = fragment.args.type as Video.Type
    val isMovie = type is MovieSummary

    val db = fragment.databaseLazy.value

    // Null when no stored row matches, and then nothing is written below.
    val mv: WatchableItem? = when (type) {
        is MovieSummary -> db.getMovieDao().findMovie(type.id)
        is VideoType -> db.getEpisodeDao().findEpisode(type.id)
    }

    // A partial save clears the watched flag and records position and duration; completion marks
    // watched and drops progress. With neither flag, the row is rewritten unchanged.
    if (saveProgress && !completed) {
        mv?.isWatched = false
        mv?.watchedDate = null
        mv?.progress = Progress(
            lastEngagementTimeUtcMillis = System.currentTimeMillis(),
            progressMs = position,
            durationMs = duration
        )
    } else if (completed) {
        mv?.isWatched = true
        mv?.watchedDate = Calendar.getInstance()
        mv?.progress = null
    }

    if (isMovie) {
        if (mv != null) {
            db.getMovieDao().updateMovie(mv as Movie)
        }
    } else if (type is VideoType) {
        if (mv != null) {
            if (completed) db.getEpisodeDao().deleteByKey(type.id)
            db.getEpisodeDao().updateEpisode(mv as Episode)
        }
    }
}
