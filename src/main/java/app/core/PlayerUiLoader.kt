/*
 * Looks up the next episode on the IO dispatcher. If one exists and the current item is an
 * episode, it fades in a next-episode overlay with title and poster, starts a countdown tied to
 * the view lifecycle, and wires the play-now and cancel buttons. A missing next episode, a
 * non-episode item or any exception clears isPlaybackActive instead.
 */
package app.core

import com.lanrevan.clonex.fragments.player.PlayerMobileFragment
import com.bumptech.glide.Glide
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.lanrevan.clonex.models.Video
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun loadPlayerUi(fragment: PlayerMobileFragment, scope: CoroutineScope) {
    try {

        val provider = fragment.playerViewModel

        val nextEpisode = withContext(Dispatchers.IO) {
            NextEpisodeResolver(provider = provider).resolve()
        }

        // No next episode means no overlay, so playback is marked inactive.
        if (nextEpisode == null) {
            fragment.isPlaybackActive = false
            return
        }

        val channel = fragment.channelArgs

        if (channel.type !is Video.Type.Episode) {
            fragment.isPlaybackActive = false
            return
        }

        val overlay = fragment.binding!!.nextEpisodeOverlay
        // Alpha is set to 0 before showing so the 300 ms animation fades from transparent to
        // opaque.
        overlay.overlayNextEpisode.alpha = 0f
        fragment.binding!!.nextEpisodeOverlay.overlayNextEpisode.visibility = View.VISIBLE
        fragment.binding!!.nextEpisodeOverlay.overlayNextEpisode.animate().alpha(1f).setDuration(300).start()

        fragment.binding!!.nextEpisodeOverlay.tvNextEpisodeTitle.text = fragment.getEpisodeTitle(nextEpisode)

        val posterUrl = nextEpisode.poster

        val glide = Glide.with(fragment)
        val requestBuilder = glide
            .load(posterUrl)

        requestBuilder.into(fragment.binding!!.nextEpisodeOverlay.ivNextEpisodeThumbnail)

        // Countdown shared with the overlay job
        val retry = Ref.IntRef()
        // PlayerCountdown starts from 10 and can change this shared value.
        retry.element = 10

        // The job is stored so cancelOverlayJob can stop the countdown and is cancelled with the
        // view.
        fragment.overlayJob = fragment.viewLifecycleOwner.lifecycleScope.launch {
            PlayerCountdown(
                retry,
                fragment,
                nextEpisode
            ).run()
        }

        fragment.binding!!.nextEpisodeOverlay.btnPlayNow.setOnClickListener(
            SettingClickListener(fragment, 5, nextEpisode)
        )
        fragment.binding!!.nextEpisodeOverlay.btnCancel.setOnClickListener {
            fragment.cancelOverlayJob()
            fragment.binding?.nextEpisodeOverlay?.overlayNextEpisode?.visibility = View.GONE
        }


    } catch (e: CancellationException) {
        // Cancellation is rethrown so the generic catch below does not swallow it.
        throw e
    } catch (e: Exception) {
        fragment.isPlaybackActive = false
    }
}
