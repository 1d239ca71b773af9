package app.core

import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.NavHostFragment
import com.lanrevan.clonex.fragments.player.PlayerMobileFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// What the phone player does for each PlayerEvent (PlayerMobileCollectorCoroutine), on its own members.

fun PlayerMobileFragment.goBack() {
    NavHostFragment.findNavController(this).navigateUp()
}

/** The video started: the watch history counts it from here. */
fun PlayerMobileFragment.onStartViewing() {
    isPlaybackActive = true
}

/** Shows the controls again, as at the start. */
fun PlayerMobileFragment.setTransitionToStart() {
    binding?.pvPlayer?.showController()
}

/** Plays the episode after the current one, where the provider's stored season has it. */
fun PlayerMobileFragment.onNextEpisode() {
    lifecycleScope.launch {
        playerViewModel.nextEpisode()?.let { PlayerMobileFragment.playNextEpisode(this@onNextEpisode, it) }
    }
}

/** Fetches the subtitle picked; the view model's event adds it to the playing video. */
fun PlayerMobileFragment.onSelectSubtitle(event: PlayerEvent.SubmitSubtitle) {
    playerViewModel.viewModelScope.launch(Dispatchers.IO) { playerViewModel.uriLoadJob(event.subtitle) }
}

/** Buffering ended: the pending server switch is dropped. */
fun PlayerMobileFragment.makeSomeAction(event: PlayerEvent.Buffer) {
    if (!event.isBuffering) resetRetryState()
}

/** The settings panel reads its tracks from the player. */
fun PlayerMobileFragment.initializePlayerTracks(event: PlayerEvent.Initialization) {
    binding?.settings?.player = player
}

/** Plays the server picked from where the video is. */
fun PlayerMobileFragment.onSelectSource(event: PlayerEvent.SubmitQualitySource) {
    serverSwitchDeadline = System.currentTimeMillis()
    playerViewModel.playServer(event.server, player?.currentPosition)
}

fun PlayerMobileFragment.seekPlayer(event: PlayerEvent.OnSeeked) {
    player?.seekTo(event.positionMs)
}
