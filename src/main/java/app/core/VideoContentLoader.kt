/*
 * Loads subtitles for the video about to play and reports each stage to the player view model
 * through its event channel.
 */
package app.core

import com.lanrevan.clonex.fragments.player.PlayerViewModel
import com.lanrevan.clonex.models.Video

suspend fun VideoContentLoader(type: Video.Type, viewModel: PlayerViewModel): Unit {
        val t = type
        if (t !is Video.Type.Episode) {
            // Movies whose id carries one of these prefixes get an empty subtitle list at once,
            // with no loading event and no search.
            if (t is Video.Type.Movie && (
                    t.id.startsWith("tv-") || t.id.startsWith("claroar-") ||
                            t.id.startsWith("claroandina-") || t.id.startsWith("tigo-") ||
                            t.id.startsWith("claro-") || t.id.startsWith("fctvevent-") ||
                            t.id.startsWith("ppv-") || t.id.startsWith("ak47-")
                    )
            ) {
                viewModel.eventChannel.send(SubtitlesLoaded(emptyList()))
                return
            }
        }
        viewModel.eventChannel.send(SubtitlesLoading)
        try {
            val infos = when (t) {
                is Video.Type.Episode -> SubtitleSearch.searchSubtitles(t.tvShow.title, t.season.number, t.number)
                is Video.Type.Movie -> SubtitleSearch.searchSubtitles(t.title)
            }
            // Results are sorted by title, then by label for equal titles; any search failure is
            // sent as an error event instead.
            viewModel.eventChannel.send(SubtitlesLoaded(infos.sortedWith(compareBy({ it.title }, { it.label }))))
        } catch (e: Exception) {
            viewModel.eventChannel.send(SubtitlesError(e))
        }
    }
