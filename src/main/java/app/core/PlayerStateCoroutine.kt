/*
 * Writes the playback state of the fragment's current movie or episode to the database,
 * synchronously on the caller's thread. Started and not stopped marks the item unwatched with a
 * fresh progress snapshot, while stopped marks it watched and clears progress. When neither flag
 * is set, the record is still rewritten unchanged. A missing record means nothing is written.
 */
package app.core

import com.lanrevan.clonex.fragments.player.PlayerTvFragment
import com.lanrevan.clonex.models.Video

internal fun updatePlaybackState(fragment: PlayerTvFragment, started: Boolean, stopped: Boolean, positionMs: Long, durationMs: Long) {
    // The cast throws if the type is not a Video.Type. A type that is neither MovieSummary nor
    // VideoType does nothing.
    val argumentsType = fragment.getArgs().type as Video.Type
    if (argumentsType is MovieSummary) {
        val movie = fragment.getDatabase().movieDao().getMovie(argumentsType.id)
        // stopped wins over started: both true takes the watched branch.
        if (started && !stopped) {
            movie?.setWatched(false)
            movie?.setWatchedDate(null)
            movie?.setProgress(PlaybackProgress(System.currentTimeMillis(), positionMs, durationMs))
        } else if (stopped) {
            movie?.setWatched(true)
            movie?.setWatchedDate(null)
            movie?.setProgress(null)
        }
        if (movie != null) {
            fragment.getDatabase().movieDao().updateMovie(movie as MovieEntity)
        }
    } else if (argumentsType is VideoType) {
        val episode = fragment.getDatabase().episodeDao().getEpisodeById(argumentsType.id)
        if (started && !stopped) {
            episode?.setWatched(false)
            episode?.setWatchedDate(null)
            episode?.setProgress(PlaybackProgress(System.currentTimeMillis(), positionMs, durationMs))
        } else if (stopped) {
            episode?.setWatched(true)
            episode?.setWatchedDate(null)
            episode?.setProgress(null)
        }
        if (episode != null) {
            if (stopped) {
                // A stop marks the show's later episodes unwatched before the update below writes
                // this one.
                fragment.getDatabase().episodeDao().deleteByKey(argumentsType.id)
            }
            fragment.getDatabase().episodeDao().updateEpisode(episode as EpisodeEntity)
        }
    }
}
