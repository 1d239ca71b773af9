package app.core

import android.content.DialogInterface
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultAllocator
import com.lanrevan.clonex.fragments.player.settings.PlayerSettingsTvView
import kotlin.reflect.KClass

// The app/core names PlayerTvFragment imports that no file held: the models and libraries they
// stand for, and the small pieces written from its calls.

typealias ChannelInfo = com.lanrevan.clonex.models.Video.Server
typealias Episode = com.lanrevan.clonex.models.Episode
typealias Movie = com.lanrevan.clonex.models.Movie
typealias HttpUrl = okhttp3.HttpUrl
typealias Job = kotlinx.coroutines.Job
typealias ParentJob = core.TaskJob

/** The player's buffer allocator: trimmed on reset, segments of the library's default size. */
fun Allocator(): DefaultAllocator = DefaultAllocator(true, C.DEFAULT_BUFFER_SEGMENT_SIZE)

/** A value made once, on first use, as [mode] says. */
open class LazyValue(mode: LazyMode, initializer: () -> Any?) {
    private val lazy = lazy(
        when (mode) {
            LazyMode.SYNCHRONIZED -> LazyThreadSafetyMode.SYNCHRONIZED
            LazyMode.PUBLICATION -> LazyThreadSafetyMode.PUBLICATION
            LazyMode.NONE -> LazyThreadSafetyMode.NONE
        },
        initializer,
    )

    fun getValue(): Any? = lazy.value
}

/**
 * The library's Fragment. Its lifecycle calls check that each override called through; the TV
 * player says so by setting [mCalled], which sets the library's own flag.
 */
open class BaseFragment : androidx.fragment.app.Fragment() {
    var mCalled: Boolean
        get() = calledField.getBoolean(this)
        set(value) = calledField.setBoolean(this, value)

    private val resultLaunchers = mutableListOf<core.ResultLauncher>()

    /** Activity results of [contract] go to [callback] (the library's result API is newer than this build's). */
    fun registerForActivityResult(contract: core.ResultContract, callback: core.ResultCallback): core.ResultLauncher {
        val launcher = core.ResultLauncher(this, 0x5100 + resultLaunchers.size, contract, callback)
        resultLaunchers += launcher
        return launcher
    }

    @Deprecated("Deprecated in the library")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: android.content.Intent?) {
        val launcher = resultLaunchers.firstOrNull { it.requestCode == requestCode }
        if (launcher == null) {
            @Suppress("DEPRECATION")
            super.onActivityResult(requestCode, resultCode, data)
        } else {
            launcher.callback.onActivityResult(launcher.contract.parseResult(resultCode, data))
        }
    }

    private companion object {
        val calledField = androidx.fragment.app.Fragment::class.java.getDeclaredField("mCalled").apply { isAccessible = true }
    }
}

open class Fragment : BaseFragment()

/** The views of overlay_next_episode_tv (kind 1). */
class PlayerLayoutBinding(
    @JvmField val root: FrameLayout,
    @JvmField val btnCancel: TextView,
    @JvmField val btnPlayNow: Button,
    @JvmField val countdownProgress: ProgressBar,
    @JvmField val ivNextEpisodeThumbnail: ImageView,
    @JvmField val tvCountdown: TextView,
    @JvmField val tvNextEpisodeTitle: TextView,
    @JvmField val kind: Int,
) {
    val countdownText: TextView get() = tvCountdown
}

/**
 * Two roles: kind 5 holds the views of fragment_player_tv; the other constructor is the lazy
 * view model of a fragment (its class, store, factory and owner producers).
 */
class Holder {
    @JvmField var root: Any? = null
    @JvmField var loadingOverlay: Any? = null
    @JvmField var nextEpisodeOverlay: Any? = null
    @JvmField var playerView: Any? = null
    @JvmField var settings: Any? = null
    @JvmField var kind: Int = 0
    private var model: Lazy<ViewModel>? = null

    constructor(
        root: ConstraintLayout, loadingOverlay: FrameLayout, nextEpisodeOverlay: PlayerLayoutBinding,
        playerView: PlayerView, settings: PlayerSettingsTvView, kind: Int,
    ) {
        this.root = root
        this.loadingOverlay = loadingOverlay
        this.nextEpisodeOverlay = nextEpisodeOverlay
        this.playerView = playerView
        this.settings = settings
        this.kind = kind
    }

    constructor(cls: KClass<out ViewModel>, store: () -> Any?, factory: () -> Any?, owner: () -> Any?) {
        model = lazy(LazyThreadSafetyMode.NONE) {
            ViewModelProvider(store() as ViewModelStore, factory() as ViewModelProvider.Factory).get(cls.java)
        }
    }

    /** The next-episode overlay, under the name the countdown uses. */
    val resetCW: PlayerLayoutBinding get() = nextEpisodeOverlay as PlayerLayoutBinding

    fun getValue(): Any = model!!.value
}

/** Kind 0: the PIN entered in [input] goes to [validation] when the dialog is confirmed. */
class PinConfirmListener(
    private val input: EditText,
    private val validation: (String) -> Unit,
    private val owner: Any,
    @JvmField val kind: Int,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) = validation(input.text.toString())
}

/** Seconds left before the next episode starts. */
class CountdownState(@JvmField var remaining: Int)
typealias VideoSource = com.lanrevan.clonex.models.Video
typealias HttpUrlBuilder = core.HttpUrlBuilder

/**
 * The sustained-buffering watch's switch: the fragment's own failover, which picks the next
 * server itself (so the index of the source that stalls is not needed).
 */
fun com.lanrevan.clonex.fragments.player.PlayerTvFragment.switchToAlternateSource(sourceIndex: Int, reason: String) =
    com.lanrevan.clonex.fragments.player.PlayerTvFragment.switchToAlternateSource(
        this, com.google.android.exoplayer2.PlaybackException.ERROR_CODE_UNSPECIFIED, reason,
    )

/** The phone player's next-episode button under the name PlayerUiLoader gives it (ViewClickDispatcher 5). */
typealias SettingClickListener = ViewClickDispatcher
