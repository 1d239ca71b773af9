package core

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowInsetsController
import android.webkit.CookieManager
import android.webkit.WebView
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavArgs
import app.core.AppLayoutSetting
import app.core.PerformanceProfile
import app.core.ThemeUtils
import com.google.android.exoplayer2.ui.CaptionStyleCompat
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.lanrevan.clonex.fragments.player.PlayerTvFragmentArgs
import com.lanrevan.clonex.models.Video
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.reflect.KClass

typealias PlayerTvArgs = PlayerTvFragmentArgs
typealias MovieType = Video.Type.Movie
typealias EpisodeType = Video.Type.Episode
typealias QualityMode = PerformanceProfile
typealias StandaloneJob = TaskJob

/** A launched task: cancel it, or ask whether it still runs. */
class TaskJob(@JvmField val job: Job) {
    fun cancel(cause: CancellationException?) = job.cancel(cause)
    fun isActive(): Boolean = job.isActive
}

/** Launches a task (a suspend block taking the scope) in [scope], as kotlinx's launch does. */
object CoroutineLauncher {
    @Suppress("UNCHECKED_CAST")
    fun launch(scope: CoroutineScope, context: CoroutineContext?, start: Int, block: Any, mask: Int): TaskJob {
        val task = block as suspend CoroutineScope.() -> Unit
        return TaskJob(scope.launch(context ?: EmptyCoroutineContext, CoroutineStart.DEFAULT, task))
    }
}

/** The navigation arguments of the fragment [producer] gives the bundle of. */
class ArgsLazy(cls: KClass<out NavArgs>, @JvmField val kind: Int, producer: () -> Any) {
    private val args by lazy(LazyThreadSafetyMode.NONE) {
        cls.java.getMethod("fromBundle", Bundle::class.java).invoke(null, producer() as Bundle)!!
    }
    fun getValue(): Any = args
}

/** A value made once, on first use, under a lock. */
class SyncLazy(initializer: () -> Any?) : app.core.LazyValue(app.core.LazyMode.SYNCHRONIZED, initializer)

/** Kind 0 gives the fragment itself (the view-model owner), 10 its arguments. */
class FragmentProducer(@JvmField val kind: Int, private val fragment: Fragment) : () -> Any {
    override fun invoke(): Any = if (kind == 10) fragment.requireArguments() else fragment
}

/** Kind 0 gives the owner's view-model store; 1 the owner itself, for its default factory. */
class OwnerProducer(private val owner: Lazy<Any?>, @JvmField val kind: Int) : () -> Any {
    override fun invoke(): Any {
        val value = owner.value as ViewModelStoreOwner
        return if (kind == 0) value.viewModelStore else value
    }
}

/** Kind 0: the subtitle file picker, a document of one of the given types. */
class ResultContract(@JvmField val kind: Int) {
    fun createIntent(types: Array<String>): android.content.Intent =
        android.content.Intent(android.content.Intent.ACTION_OPEN_DOCUMENT)
            .addCategory(android.content.Intent.CATEGORY_OPENABLE)
            .putExtra(android.content.Intent.EXTRA_MIME_TYPES, types)
            .setType("*/*")

    fun parseResult(resultCode: Int, intent: android.content.Intent?): Uri? =
        if (resultCode == android.app.Activity.RESULT_OK) intent?.data else null
}

/** What a fragment gets back from an activity it started for a result. */
fun interface ResultCallback {
    fun onActivityResult(result: Uri?)
}

/** Starts the activity of [contract] for its result, which goes to [callback]. */
class ResultLauncher(
    private val fragment: Fragment,
    @JvmField val requestCode: Int,
    @JvmField val contract: ResultContract,
    @JvmField val callback: ResultCallback,
) {
    @Suppress("DEPRECATION")
    fun launch(input: Array<String>) = fragment.startActivityForResult(contract.createIntent(input), requestCode)
}

/** A mutable int a lambda can change. */
class IntHolder {
    @JvmField var value = 0
}

/** Counts buffering stalls of the source playing; [limit] of them end it. */
class StallTracker(@JvmField val limit: Int) {
    @JvmField var count = 0
    @JvmField var lastEvent: Long? = null
}

/** What the player shows now, for the parts of the app that ask (one player at a time). */
object PlaybackSession {
    @JvmField var active = false
    @JvmField var channelId: String? = null
    @JvmField var ready = false
    @JvmField var url: String? = null
    @JvmField var title: String? = null
    @JvmField var data: Any? = null
}

/** Live event ids: their servers come with the event, not from a server list. */
object ChannelIds {
    fun isEventId(id: String): Boolean = id.startsWith("fctvevent-") || id.startsWith("ppv-")
}

/** The player's saved settings, read from the app's settings. */
enum class PlayerPreference(private val setting: AppLayoutSetting?, private val key: String) {
    CURRENT_PROVIDER(AppLayoutSetting.CURRENT_PROVIDER, "CURRENT_PROVIDER"),
    QUALITY_HEIGHT(AppLayoutSetting.QUALITY_HEIGHT, "QUALITY_HEIGHT"),
    PLAYER_RESIZE(null, "PLAYER_RESIZE");

    fun stringValue(): String? = setting?.getValue() ?: ThemeUtils.settingsPrefs.all[key]?.toString()
    fun intValue(): Int? = stringValue()?.toDoubleOrNull()?.toInt()
    fun setValue(value: Any?) {
        if (setting != null) setting.setValue(value)
        else ThemeUtils.settingsPrefs.edit().putString(key, value?.toString()).apply()
    }
}

/** How the video fills the screen; [mode] is the PlayerView resize mode. */
enum class ResizeMode(@JvmField val mode: Int) {
    Fit(AspectRatioFrameLayout.RESIZE_MODE_FIT),
    Fill(AspectRatioFrameLayout.RESIZE_MODE_FILL),
    Zoom(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);

    fun next(): ResizeMode = entries[(ordinal + 1) % entries.size]
}

object PlayerConfig {
    val prefs: SharedPreferences get() = ThemeUtils.settingsPrefs

    fun getCoroutineScope(owner: LifecycleOwner): CoroutineScope = owner.lifecycleScope

    fun resizeMode(): ResizeMode {
        val saved = PlayerPreference.PLAYER_RESIZE.intValue()
        return ResizeMode.entries.firstOrNull { it.mode == saved } ?: ResizeMode.Fit
    }

    /** The caption text size factor the settings panel saved (1 = normal). */
    fun subtitleScale(): Float = (prefs.all["CAPTION_STYLE_TEXT_SIZE"] as? Number)?.toFloat() ?: 1f

    fun subtitleStyle(): CaptionStyleCompat = CaptionStyleCompat(
        AppLayoutSetting.CAPTION_STYLE_FONT_COLOR.get()?.toInt() ?: Color.WHITE,
        AppLayoutSetting.CAPTION_STYLE_BACKGROUND_COLOR.get()?.toInt() ?: Color.TRANSPARENT,
        AppLayoutSetting.CAPTION_STYLE_WINDOW_COLOR.get()?.toInt() ?: Color.TRANSPARENT,
        AppLayoutSetting.CAPTION_STYLE_EDGE_TYPE.get()?.toInt() ?: CaptionStyleCompat.EDGE_TYPE_OUTLINE,
        AppLayoutSetting.CAPTION_STYLE_EDGE_COLOR.get()?.toInt() ?: Color.BLACK,
        null,
    )
}

/** Buffer sizes of a quality mode; extra buffering doubles what the player keeps ahead. */
class BufferConfig(
    @JvmField val minBufferMs: Int, @JvmField val maxBufferMs: Int,
    @JvmField val bufferForPlaybackMs: Int, @JvmField val bufferForPlaybackAfterRebufferMs: Int,
)

object BufferConfigs {
    fun forMode(mode: QualityMode, extra: Boolean): BufferConfig {
        val base = when (mode) {
            QualityMode.NORMAL -> BufferConfig(30_000, 60_000, 2_500, 5_000)
            QualityMode.LOW_RESOURCE -> BufferConfig(15_000, 30_000, 2_000, 4_000)
            QualityMode.VERY_LOW_RESOURCE -> BufferConfig(10_000, 20_000, 1_500, 3_000)
        }
        return if (!extra) base else BufferConfig(base.minBufferMs * 2, base.maxBufferMs * 2,
            base.bufferForPlaybackMs, base.bufferForPlaybackAfterRebufferMs * 2)
    }
}

/** Which URLs the player and its web view may open. */
object UrlSafety {
    private val adHosts = listOf(
        "doubleclick.net", "googlesyndication.com", "adservice.google.com", "admob.com", "adsense.com",
        "taboola.com", "outbrain.com", "revcontent.com", "propellerads.com", "mgid.com",
    )

    private fun isAdHost(host: String?): Boolean = host != null && adHosts.any { host == it || host.endsWith(".$it") }

    fun isSafeWebUri(uri: Uri): Boolean = (uri.scheme == "https" || uri.scheme == "http") && !uri.host.isNullOrBlank()

    /** http(s) URLs with a host; ranger links only for the provider that makes them. */
    fun isSafeVideoUrl(url: String, allowRanger: Boolean): Boolean {
        val uri = Uri.parse(url)
        if (uri.scheme == "ranger") return allowRanger
        return isSafeWebUri(uri) && !isAdHost(uri.host)
    }

    fun isSafeLicenseUri(uri: Uri): Boolean = uri.scheme == "https" || uri.scheme == "http"

    fun isDash(type: String?, url: String): Boolean = type.equals("dash", true) || url.contains(".mpd")
    fun isHls(type: String?, url: String): Boolean = type.equals("hls", true) || url.contains(".m3u8") || url.contains("m3u8")

    /** Refuses requests to ad hosts. */
    @JvmField val requestGuard: Interceptor = Interceptor { chain ->
        if (isAdHost(chain.request().url.host)) throw IOException("Blocked host ${chain.request().url.host}")
        chain.proceed(chain.request())
    }

    /** Refuses responses that redirect to an ad host. */
    @JvmField val responseGuard: Interceptor = Interceptor { chain ->
        val response: Response = chain.proceed(chain.request())
        val location = response.header("Location")
        if (response.isRedirect && location != null && isAdHost(Uri.parse(location).host)) {
            response.close()
            throw IOException("Blocked redirect to $location")
        }
        response
    }
}

/** Whether a URL a page asks for belongs to the page's own site. */
object UrlMatcher {
    fun matches(pageUrl: String?, url: String): Boolean {
        val pageHost = pageUrl?.let { Uri.parse(it).host } ?: return true
        val host = Uri.parse(url).host ?: return false
        val site = pageHost.split('.').takeLast(2).joinToString(".")
        return host == pageHost || host.endsWith(".$site") || host == site
    }
}

object HeaderUtils {
    private val restricted = setOf("host", "content-length", "connection", "transfer-encoding", "upgrade", "expect")

    /** Headers a web view sets itself. */
    fun isRestricted(name: String): Boolean = name.lowercase() in restricted

    /**
     * The headers of a licence request: the stream's own to a licence server of the same host, else
     * only the User-Agent.
     */
    fun licenseHeaders(streamUrl: okhttp3.HttpUrl?, licenseUrl: okhttp3.HttpUrl, headers: Map<String, String>): Map<String, String> =
        if (streamUrl != null && streamUrl.host == licenseUrl.host) headers
        else headers.filterKeys { it.equals("User-Agent", true) }
}

object Endpoint {
    const val LICENSE_API = "/services/user/getlicense"
}

/** A configured endpoint, else [path] on [host]; null without either. */
object EndpointResolver {
    fun resolve(configured: String?, host: String?, path: String): String? = when {
        !configured.isNullOrBlank() -> configured
        host.isNullOrBlank() -> null
        else -> "https://$host$path"
    }
}

object WebViewHelper {
    fun configure(webView: WebView) {
        CookieManager.getInstance().setAcceptCookie(true)
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)
    }
}

object WindowUtils {
    fun prepareWindow(window: Window) = WindowCompat.setDecorFitsSystemWindows(window, false)
}

object InsetsUtils {
    fun setSwipeBehavior(controller: WindowInsetsController) {
        controller.systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }
}

object Drawables {
    fun get(context: Context, id: Int) = ContextCompat.getDrawable(context, id)
}


typealias PlayerTvCallback = app.core.LazyFactory
typealias PrepareChannelTask = app.core.SwitchChannelContinuation

/** The views of content_exo_controller_tv the TV player reads. */
class ControllerBinding(
    @JvmField val root: Any,
    @JvmField val btnCategories: Any,
    @JvmField val btnAspectRatio: android.widget.ImageView,
    @JvmField val btnServerSwitch: Any,
    @JvmField val btnNextChannel: Any,
    @JvmField val btnPrevChannel: Any,
    @JvmField val exoProgress: Any,
    @JvmField val exoSettings: Any,
    @JvmField val tvSubtitle: android.widget.TextView,
    @JvmField val tvTitle: android.widget.TextView,
)
