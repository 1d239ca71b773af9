package core

import android.content.DialogInterface
import android.net.Uri
import android.os.CountDownTimer
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.viewModelScope
import app.core.ChannelInfo
import app.core.Movie
import app.core.SettingsPage
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.extractor.ExtractorsFactory
import com.google.android.exoplayer2.analytics.PlayerId
import com.google.android.exoplayer2.source.BundledExtractorsAdapter
import com.google.android.exoplayer2.source.ProgressiveMediaExtractor
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.util.MimeTypes
import com.lanrevan.clonex.fragments.player.PlayerTvFragment
import com.lanrevan.clonex.fragments.player.settings.PlayerSettingsTvView
import com.lanrevan.clonex.providers.ClaroProvider
import com.lanrevan.clonex.providers.TvProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// The TV player's listeners and callbacks; kind says which of the fragment's places made them.

/** Kind 3: back hides the settings panel or the next-episode overlay first, then leaves the player. */
class BackCallback(@JvmField val kind: Int, private val fragment: PlayerTvFragment) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        val binding = fragment.viewBinding
        val settings = binding?.settings as PlayerSettingsTvView?
        val overlay = binding?.nextEpisodeOverlay as app.core.PlayerLayoutBinding?
        when {
            settings != null && settings.visibility == View.VISIBLE -> settings.hide()
            overlay != null && overlay.root.visibility == View.VISIBLE -> {
                fragment.cancelSwitchJob()
                overlay.root.visibility = View.GONE
            }
            else -> {
                isEnabled = false
                fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }
    }
}

/** Kind 1: hides the controls once they were left alone for the fragment's timeout. */
class ControlsTimer(@JvmField val kind: Int, private val fragment: PlayerTvFragment) :
    CountDownTimer(fragment.controlsTimeoutMs, 1000L) {
    override fun onTick(millisUntilFinished: Long) {}

    override fun onFinish() {
        val view = fragment.viewBinding?.playerView as PlayerView? ?: return
        if (fragment.player?.isPlaying == true) view.hideController()
    }
}

/** Kind 2: a control taking focus keeps the controls up for another timeout. */
class FocusListener(@JvmField val kind: Int, private val fragment: PlayerTvFragment) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (!hasFocus) return
        fragment.hideControlsTimer?.cancel()
        fragment.hideControlsTimer?.start()
    }
}

/** Shown controls start their timeout and put the focus on play/pause. */
class ControllerVisibilityListener(private val fragment: PlayerTvFragment) : com.google.android.exoplayer2.ui.PlayerControlView.VisibilityListener {
    override fun onVisibilityChange(visibility: Int) {
        if (visibility != View.VISIBLE) return
        fragment.hideControlsTimer?.cancel()
        fragment.hideControlsTimer?.start()
        (fragment.viewBinding?.playerView as PlayerView?)?.findViewById<View>(PlayerTvFragment.playPauseId)?.requestFocus()
    }
}

/** Kind 0: shows the controls the fragment held back. */
class FragmentRunnable(private val fragment: PlayerTvFragment, @JvmField val kind: Int) : Runnable {
    override fun run() {
        (fragment.viewBinding?.playerView as PlayerView?)?.showController()
        fragment.controlsShownDelayed = false
    }
}

/**
 * The controller's buttons: 0 aspect ratio, 1 channel list, 2 previous channel, 3 next channel,
 * 4 settings panel.
 */
class ControllerClickListener(private val fragment: PlayerTvFragment, @JvmField val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val binding = fragment.viewBinding ?: return
        when (kind) {
            0 -> {
                val mode = PlayerConfig.resizeMode().next()
                PlayerPreference.PLAYER_RESIZE.setValue(mode.mode)
                (binding.playerView as PlayerView).setResizeMode(mode.mode)
            }
            1 -> fragment.showChannelListDialog()
            3 -> {
                val next: suspend CoroutineScope.() -> Unit = { app.core.NextChannelLoader2(fragment) }
                CoroutineLauncher.launch(PlayerConfig.getCoroutineScope(fragment.viewLifecycleOwner), null, 0, next, 3)
            }
            2 -> {
                val id = fragment.getChannelArgs().id
                val channel = TvProvider.getPreviousChannel(id)
                if (channel == null) {
                    Toast.makeText(fragment.requireContext(), "No hay más canales", Toast.LENGTH_SHORT).show()
                } else {
                    PlayerTvFragment.requestChannelAccess(fragment, channel)
                }
            }
            4 -> {
                val settings = binding.settings as PlayerSettingsTvView
                settings.showSettings(SettingsPage.MAIN)
                settings.visibility = View.VISIBLE
            }
        }
    }
}

/**
 * The play/pause button (ViewClickDispatcher 9: toggles, then its icon follows) and the
 * next-episode overlay's play-now button (10: the countdown stops and the episode plays).
 */
typealias PlayPauseClickListener = app.core.ViewClickDispatcher

/** Kind 2: the play/pause icon follows the player. */
class PlayPauseListener(private val fragment: PlayerTvFragment, private val icon: ImageView?, @JvmField val kind: Int) :
    Player.Listener {
    override fun onIsPlayingChanged(isPlaying: Boolean) = fragment.updatePlayPauseIcon(icon)
}

/** Kind 1: a live channel's errors retry it, and its buffering is watched. */
class PlaybackListener(private val fragment: PlayerTvFragment, private val isHls: Boolean, @JvmField val kind: Int) :
    Player.Listener {
    override fun onPlayerError(error: PlaybackException) {
        if (isHls && error.errorCode == PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW) {
            fragment.player?.run {
                seekToDefaultPosition()
                prepare()
            }
            return
        }
        PlayerTvFragment.onPlaybackError(fragment, error.message ?: error.errorCodeName)
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        PlayerTvFragment.onBufferingChanged(fragment, playbackState == Player.STATE_BUFFERING)
        if (playbackState == Player.STATE_READY) fragment.resetRetryState()
    }
}

/**
 * Kind 1, on every player the fragment makes: new tracks refresh the settings panel; a source
 * that plays hides the loading overlay (and takes the seek held for after loading); a failing
 * server gives way to the next one; an ended episode offers the next.
 */
class TracksListener(@JvmField val kind: Int, private val fragment: PlayerTvFragment) : Player.Listener {
    override fun onTracksChanged(tracks: Tracks) {
        (fragment.viewBinding?.settings as PlayerSettingsTvView?)?.refresh()
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        val binding = fragment.viewBinding ?: return
        when (playbackState) {
            Player.STATE_READY -> {
                (binding.loadingOverlay as android.widget.FrameLayout).visibility = View.GONE
                fragment.sourceReady = true
                fragment.playbackStarted = true
                fragment.isSwitchingSource = false
                PlaybackSession.ready = true
                val seek = fragment.seekPosition
                if (seek != com.google.android.exoplayer2.C.TIME_UNSET) {
                    fragment.seekPosition = com.google.android.exoplayer2.C.TIME_UNSET
                    fragment.player?.seekTo(seek)
                }
            }
            Player.STATE_ENDED -> if (fragment.getChannelViewModel().videoType is com.lanrevan.clonex.models.Video.Type.Episode) {
                fragment.getChannelViewModel().saveWatched()
                CoroutineLauncher.launch(
                    PlayerConfig.getCoroutineScope(fragment.viewLifecycleOwner), null, 0, NextEpisodeTask(fragment), 3
                )
            }
        }
    }

    /** Live channels retry themselves (PlaybackListener); other videos try the next server, else say so. */
    override fun onPlayerError(error: PlaybackException) {
        if (fragment.viewBinding == null || fragment.isTvChannel()) return
        if (fragment.canFailover()) {
            PlayerTvFragment.switchToAlternateSource(fragment, error.errorCode, error.message)
        } else {
            (fragment.viewBinding?.loadingOverlay as android.widget.FrameLayout?)?.visibility = View.GONE
            Toast.makeText(fragment.requireContext(), com.lanrevan.clonex.R.string.player_no_servers, Toast.LENGTH_LONG).show()
        }
    }
}

/**
 * Kind 21: a subtitle file the user picked joins the item playing, from the same position.
 * Kind 22: the progressive extractor made from [target]'s extractors.
 */
class CallbackAdapter(@JvmField val kind: Int, private val target: Any) : ResultCallback, ProgressiveMediaExtractor.Factory {
    override fun onActivityResult(result: Uri?) {
        val uri = result
        val fragment = target as PlayerTvFragment
        if (uri == null) return
        val name = uri.lastPathSegment ?: uri.toString()
        addSubtitle(fragment, MediaItem.SubtitleConfiguration.Builder(uri)
            .setMimeType(if (name.endsWith(".vtt", true)) MimeTypes.TEXT_VTT else MimeTypes.APPLICATION_SUBRIP)
            .setLabel(name)
            .setSelectionFlags(com.google.android.exoplayer2.C.SELECTION_FLAG_DEFAULT)
            .build())
    }

    override fun createProgressiveMediaExtractor(playerId: PlayerId): ProgressiveMediaExtractor =
        BundledExtractorsAdapter(target as ExtractorsFactory)

    companion object {
        /** [subtitle] joins the item playing, from the same position (a picked file, or a fetched search hit). */
        @JvmStatic
        fun addSubtitle(fragment: PlayerTvFragment, subtitle: MediaItem.SubtitleConfiguration) {
            val player = fragment.player ?: return
            val item = player.currentMediaItem ?: return
            // The new subtitle is the only default track, so it is the one shown.
            val subtitles = item.localConfiguration?.subtitleConfigurations.orEmpty().map { it.buildUpon().setSelectionFlags(0).build() } + subtitle
            val position = player.currentPosition
            player.setMediaItem(item.buildUpon().setSubtitleConfigurations(subtitles).build(), position)
            player.prepare()
        }
    }
}

/**
 * A hit picked on the settings panel's OpenSubtitles page is fetched, as the phone's
 * PlayerCallbackFunction fetches it (the view model's uriLoadJob); ObserveEventsTask adds the file.
 */
class SubtitleLanguageListener(private val fragment: PlayerTvFragment, @JvmField val kind: Int) : (Any?) -> Unit {
    override fun invoke(selected: Any?) {
        val subtitle = (selected as? app.core.OpenSubtitlesItem)?.subtitle ?: return
        val viewModel = fragment.getChannelViewModel()
        viewModel.viewModelScope.launch(Dispatchers.IO) { viewModel.resolver.uriLoadJob(subtitle) }
    }
}

/** Kind 1: the loading overlay holds the focus; only back goes through. */
class OverlayKeyListener(@JvmField val kind: Int, private val fragment: PlayerTvFragment) : View.OnKeyListener {
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean = keyCode != KeyEvent.KEYCODE_BACK
}

/**
 * The window's keys while a live channel plays: channel up/down zap, and the D-pad centre shows
 * the hidden controls; everything else goes to the window as before.
 */
class KeyInterceptCallback(private val callback: Window.Callback, private val fragment: PlayerTvFragment) :
    Window.Callback by callback {
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN) {
            val view = fragment.viewBinding?.playerView as PlayerView?
            when (event.keyCode) {
                KeyEvent.KEYCODE_CHANNEL_UP -> return true.also { ControllerClickListener(fragment, 3).onClick(null) }
                KeyEvent.KEYCODE_CHANNEL_DOWN -> return true.also { ControllerClickListener(fragment, 2).onClick(null) }
                KeyEvent.KEYCODE_DPAD_CENTER -> if (view != null && !view.isControllerVisible) {
                    view.showController()
                    return true
                }
            }
        }
        return callback.dispatchKeyEvent(event)
    }
}

/** Kind 1: the channel list closed. */
class DismissListener(@JvmField val kind: Int, private val fragment: PlayerTvFragment) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        fragment.channelDialog = null
    }
}

/** Kind 3: the PIN typed for [channel]; the right one plays it. */
class ChannelCallback(private val fragment: PlayerTvFragment, @JvmField val kind: Int, private val channel: Movie) : (String) -> Unit {
    override fun invoke(pin: String) {
        if (ClaroProvider.verifyAdultPin(pin)) {
            fragment.prepareChannel(channel)
        } else {
            Toast.makeText(fragment.requireContext(), "PIN incorrecto", Toast.LENGTH_SHORT).show()
        }
    }
}
