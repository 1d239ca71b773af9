package app.core

import com.lanrevan.clonex.fragments.player.PlayerMobileFragment
import com.bumptech.glide.Glide
import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun loadPlayerUi(fragment: PlayerMobileFragment, scope: CoroutineScope) {
    try {

        val provider = fragment.playerViewModel

        // The resolver runs on the IO dispatcher, so the lookup does not block the caller's
        // thread.
        val nextEpisode = withContext(Dispatchers.IO) {
            NextEpisodeResolver(provider = provider).resolve()
        }

        // With no next episode, playback is marked inactive and no overlay is shown.
        if (nextEpisode == null) {
            fragment.isPlaybackActive = false
            return
        }

        val channel = fragment.channelArgs

        if (channel.videoType !is VideoType) {
            fragment.isPlaybackActive = false
            return
        }

        val overlay = fragment.binding.nextEpisodeOverlay
        // Setting alpha to 0 before making the overlay visible lets the 300 ms fade-in start from
        // fully transparent.
        overlay.overlay.alpha = 0f
        fragment.binding.nextEpisodeOverlay.overlay.visibility = View.VISIBLE
        fragment.binding.nextEpisodeOverlay.overlay.animate().alpha(1f).setDuration(300).start()

        fragment.binding.nextEpisodeOverlay.titleView.text = fragment.getEpisodeTitle(nextEpisode)

        val posterUrl = nextEpisode.description

        val glide = Glide.with(fragment)
        val requestBuilder = glide
            .load(posterUrl)

        requestBuilder.into(fragment.binding.nextEpisodeOverlay.posterView)

        // Countdown shared with the overlay job
        var retry = 10

        // The countdown runs in the view lifecycle scope, so it is cancelled when the view is
        // destroyed. It is stored in overlayJob.
        fragment.overlayJob = fragment.viewLifecycleOwner.lifecycleScope.launch {
            PlayerCountdown(
                retry,
                fragment,
                nextEpisode
            )
        }

        fragment.binding.nextEpisodeOverlay.playNextButton.setOnClickListener(
            SettingClickListener(fragment, 5, nextEpisode)
        )
        fragment.binding.nextEpisodeOverlay.closeButton.setOnClickListener(
            BackClickListener(fragment = fragment, childType = 4)
        )


    } catch (e: Exception) {
        // Any failure while building the overlay leaves playback marked inactive.
        fragment.isPlaybackActive = false
    }
}
