package core

import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import app.core.ChannelInfo
import app.core.CountdownState
import app.core.Episode
import app.core.PlayerCountdownCoroutine
import app.core.PlayerLayoutBinding
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import com.lanrevan.clonex.R
import com.lanrevan.clonex.fragments.player.PlayerMobileFragment
import com.lanrevan.clonex.fragments.player.PlayerTvFragment
import com.lanrevan.clonex.fragments.player.PlayerViewModel
import com.lanrevan.clonex.models.Video
import com.lanrevan.clonex.providers.TvProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

// The TV player's coroutine tasks, launched through CoroutineLauncher in the fragment's view scope.

/**
 * Starts the view model's server load; for a live channel of TvProvider it loads the channel list
 * first when nothing loaded it yet (the channel list and the previous/next buttons read it).
 */
class LoadServersTask(private val fragment: PlayerTvFragment, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel = fragment.getChannelViewModel()
        if (viewModel.videoType is Video.Type.Movie && viewModel.currentProvider() === TvProvider &&
            TvProvider.allChannelsCache.isEmpty()
        ) {
            withContext(Dispatchers.IO) { runCatching { TvProvider.getHome() } }
        }
    }
}

/** Plays what the view model resolves: the server list, then each video it hands over. */
class ObserveEventsTask(private val fragment: PlayerTvFragment, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.getChannelViewModel().eventFlow.collect { event ->
            when (event) {
                is PlayerViewModel.Event.ServersLoaded -> {
                    fragment.servers = event.servers
                    fragment.publishServerList()
                }
                is PlayerViewModel.Event.VideoReady -> {
                    fragment.currentChannel = event.server
                    fragment.currentSource = event.video
                    PlaybackSession.active = true
                    PlaybackSession.channelId = fragment.getChannelArgs().id
                    PlaybackSession.url = event.video.source
                    PlaybackSession.title = fragment.getChannelArgs().title
                    fragment.startPlayback(event.video, event.server, event.startPositionMs)
                }
                is PlayerViewModel.Event.Failed -> {
                    fragment.isSwitchingSource = false
                    (fragment.viewBinding?.loadingOverlay as FrameLayout?)?.visibility = View.GONE
                    Toast.makeText(fragment.requireContext(), R.string.player_no_servers, Toast.LENGTH_LONG).show()
                }
                // The subtitle search's hits fill the settings panel's OpenSubtitles page, as on the
                // phone; a hit picked there and fetched (SubtitleLanguageListener) joins the item playing.
                is PlayerViewModel.Event.SubtitlesLoaded -> showFoundSubtitles(event.subtitles)
                is PlayerViewModel.Event.SubtitlesError -> showFoundSubtitles(emptyList())
                is PlayerViewModel.Event.SubtitleLoaded ->
                    CallbackAdapter.addSubtitle(fragment, PlayerMobileFragment.subtitleConfiguration(event.subtitle, event.uri))
                is PlayerViewModel.Event.SubtitleLoadFailed ->
                    Toast.makeText(fragment.requireContext(), event.error.message ?: event.error.toString(), Toast.LENGTH_LONG).show()
                else -> Unit
            }
        }
    }

    private fun showFoundSubtitles(subtitles: List<app.core.Subtitle2>) {
        (fragment.viewBinding?.settings as com.lanrevan.clonex.fragments.player.settings.PlayerSettingsTvView?)?.openSubtitles = subtitles
        app.core.OpenSubtitlesItem.show(subtitles)
    }
}

/**
 * Sets up the settings panel's server page: a server chosen there plays from the position
 * reached. Then, while the view lives, saves the position to the history every 30 s of playback.
 */
class ObservePlayerTask(private val fragment: PlayerTvFragment, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val settings = fragment.viewBinding?.settings as com.lanrevan.clonex.fragments.player.settings.PlayerSettingsTvView? ?: return
        settings.onServerSelected = { chosen ->
            val server = fragment.servers.firstOrNull { it.id == chosen.id }
            if (server != null) {
                PlayerTvFragment.resetPlaybackState(fragment)
                fragment.getChannelViewModel().switchToSource(server, fragment.player?.currentPosition ?: 0L)
            }
        }
        while (scope.isActive && fragment.viewBinding != null) {
            delay(30_000L)
            val player = fragment.player ?: continue
            if (player.isPlaying && !fragment.isTvChannel() && player.duration > 0L) {
                val position = player.currentPosition
                val duration = player.duration
                withContext(Dispatchers.IO) { app.core.updatePlaybackState(fragment, true, false, position, duration) }
            }
        }
    }
}

/** Shows the next episode over the ended one and counts down to it; none ends here. */
class NextEpisodeTask(private val fragment: PlayerTvFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val next = fragment.getChannelViewModel().nextEpisode() ?: return
        val overlay = fragment.viewBinding?.nextEpisodeOverlay as PlayerLayoutBinding? ?: return
        overlay.tvNextEpisodeTitle.text = PlayerTvFragment.episodeSubtitle(fragment, next)
        Glide.with(overlay.root).load(next.poster).into(overlay.ivNextEpisodeThumbnail)
        overlay.btnPlayNow.setOnClickListener(app.core.ViewClickDispatcher(fragment, 10, next))
        overlay.btnCancel.setOnClickListener {
            fragment.cancelSwitchJob()
            overlay.root.visibility = View.GONE
        }
        overlay.root.visibility = View.VISIBLE
        overlay.btnPlayNow.requestFocus()
        fragment.cancelSwitchJob()
        fragment.switchJob = CoroutineLauncher.launch(
            PlayerConfig.getCoroutineScope(fragment.viewLifecycleOwner), null, 0,
            PlayerCountdownCoroutine(CountdownState(10), fragment, next), 3
        )
    }
}

/** Plays [episode] in place of the one playing: its servers from the start. */
class PlayEpisodeTask(private val fragment: PlayerTvFragment, private val episode: Episode, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val binding = fragment.viewBinding ?: return
        val show = episode.tvShow
        val type = Video.Type.Episode(
            episode.id, episode.number, episode.title, episode.poster,
            Video.Type.Episode.TvShow(show?.id ?: "", show?.title ?: "", show?.poster, show?.banner),
            Video.Type.Episode.Season(episode.season?.number ?: 0, episode.season?.title),
        )
        PlayerTvFragment.bindController(binding.playerView as PlayerView).tvSubtitle.text =
            PlayerTvFragment.episodeSubtitle(fragment, episode)
        (binding.loadingOverlay as FrameLayout).visibility = View.VISIBLE
        PlayerTvFragment.resetPlaybackState(fragment)
        val viewModel = fragment.getChannelViewModel()
        viewModel.resumeTime = 0L
        viewModel.setVideo(type, episode.id)
    }
}

/** Plays the same channel again after [delayMs], unless another channel plays by then (the first commit's resume job). */
class RetryChannelTask(
    private val delayMs: Long,
    private val fragment: PlayerTvFragment,
    private val channel: ChannelInfo?,
    private val retryNumber: Int,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = app.core.resumePlayback(delayMs, fragment, channel)
}

/** A live channel still buffering 15 s after a retry counts as another failure. */
class BufferingWatchdogTask(private val fragment: PlayerTvFragment, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(15_000L)
        fragment.retryJob = null
        val player = fragment.player ?: return
        if (player.playbackState == Player.STATE_BUFFERING) {
            PlayerTvFragment.onPlaybackError(fragment, "Buffering timeout")
        }
    }
}
