/*
 * Looks up saved watch history for the fragment's episode or movie on the IO dispatcher, rewinds
 * it ten seconds, then restores a resume position on the main thread.
 */
package app.core

import androidx.lifecycle.lifecycleScope
import com.lanrevan.clonex.fragments.player.PlayerMobileFragment
import com.lanrevan.clonex.models.Video
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun PlayerMobileFragment.loadResumePosition(startPositionMs: Long) {
    lifecycleScope.launch(Dispatchers.IO) {
        val progressArgs = when (val type = channelArgs.type as Video.Type) {
            is Video.Type.Episode -> databaseLazy.value.getEpisodeDao().getById(type.id)
            is Video.Type.Movie -> databaseLazy.value.getItemDao().getById(type.id)
        }
        // Resume slightly before the saved position
        val position = progressArgs?.watchHistory?.let { current ->
            current.lastPlaybackPositionMillis - (10.seconds.inWholeMilliseconds)
        } ?: 0L
        withContext(Dispatchers.Main) {
            // A positive startPositionMs overrides history: 0 with a saved 70000 ms restores
            // 60000; no history or no row restores 0.
            val resumePosition = if (startPositionMs > 0L) startPositionMs else position
            restoreResumePosition(resumePosition)
        }
    }
}
