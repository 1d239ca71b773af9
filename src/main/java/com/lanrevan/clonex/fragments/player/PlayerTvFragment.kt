package com.lanrevan.clonex.fragments.player

import android.app.AlertDialog
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowInsets
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.source.dash.DashMediaSource.Factory as DashMediaSourceFactory
import com.google.android.exoplayer2.source.hls.HlsMediaSource.Factory as HlsMediaSourceFactory
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.google.android.exoplayer2.ui.PlayerView
import com.lanrevan.clonex.R
import com.lanrevan.clonex.database.AppDatabase
import com.lanrevan.clonex.fragments.player.settings.PlayerSettingsTvView
import com.lanrevan.clonex.models.Video
import app.core.Allocator
import core.ArgsLazy
import core.AudioAttrs
import core.BackCallback
import core.Bindings
import core.BufferConfigs
import core.BufferingWatchdogTask
import core.CallbackAdapter
import core.CategoryAdapter
import core.CdnProxy
import core.ChannelAdapter
import core.ChannelCallback
import core.ChannelCatalog
import core.ChannelIds
import app.core.ChannelInfo
import core.ClaroAndinaConfig
import core.ClaroArCatalog
import core.ClaroArConfig
import core.ClaroDrmProvider
import core.ClaroLicenseCallback
import core.ClearKeyCallback
import core.ClippingBuilder
import core.ClippingProps
import core.CodecSelectors
import core.CommonUtils
import core.ControlsTimer
import core.ControllerBinding
import core.ControllerClickListener
import core.ControllerVisibilityListener
import core.CoroutineLauncher
import core.DefaultProvider
import core.DirectProvider
import core.DismissListener
import core.DnsResolver
import core.Drawables
import core.DrmBuilder
import core.DrmConfig
import core.DrmManager
import core.DrmSessionFactory
import core.DrmSessionProvider
import core.DrmUuids
import core.Endpoint
import core.EndpointResolver
import app.core.Episode
import core.EpisodeType
import core.ErrorPolicy
import core.ExternalClient
import core.ExtractorsFactory
import core.FanaProvider
import core.FocusListener
import app.core.Fragment
import core.FragmentProducer
import core.FragmentRunnable
import core.FrameworkDrm
import core.HeaderInterceptor
import core.HeaderUtils
import app.core.Holder
import core.HostOverrides
import core.HttpClient
import core.HttpClientBuilder
import core.HttpSourceFactory
import app.core.HttpUrl
import app.core.HttpUrlBuilder
import core.ImmutableListUtils
import core.ImmutableLists
import core.ImmutableSeq
import core.InsetsUtils
import core.IntHolder
import core.InterceptorSets
import app.core.Job
import core.KeyInterceptCallback
import app.core.LazyFactory
import app.core.LazyMode
import app.core.LazyValue
import core.LiveConfig
import core.LoadControl
import core.LoadServersTask
import core.LocalConfig
import core.ManifestSourceFactory
import core.MediaEntry
import core.MediaSourceBase
import core.MediaSourceFactory
import core.MetadataBuilder
import app.core.Movie
import core.MovieType
import core.ObserveEventsTask
import core.ObservePlayerTask
import core.OverlayKeyListener
import core.OwnerProducer
import app.core.ParentJob
import app.core.PinConfirmListener
import core.Platform
import core.PlayEpisodeTask
import core.PlayPauseClickListener
import core.PlayPauseListener
import core.PlaybackListener
import core.PlaybackSession
import core.PlaybackTrace
import core.PlayerBase
import core.PlayerBuilder
import core.PlayerConfig
import app.core.PlayerLayoutBinding
import core.PlayerPreference
import core.PlayerTvArgs
import core.PlayerTvCallback
import core.PlayerTvViewModel
import core.PlayerUtils
import core.PlayerWebClient
import core.PlaylistMetadata
import core.PostedAction
import core.PpvProvider
import core.PrepareChannelTask
import core.ProgressiveSource
import core.Provider
import core.Providers
import core.ProxyConfig
import core.QualityMode
import core.RedirectHeaderInterceptor
import core.RendererFactory
import core.RequestInfo
import core.ResizeMode
import core.ResultContract
import core.ResultLauncher
import core.RetryChannelTask
import core.SecureProxy
import core.SeekParams
import core.SelectionParams
import core.ServerEntry
import core.SessionManagerBase
import core.SharedClient
import core.SourceFactory
import core.SourceFactoryBase
import core.StallTracker
import core.StandaloneJob
import core.StreamPlayer
import core.SubtitleLanguageListener
import core.SyncLazy
import core.TrackSelector
import core.TracksListener
import core.UrlMatcher
import core.UrlSafety
import app.core.VideoSource
import core.WebViewHelper
import core.WindowUtils
import core.XuperProvider
import core.ChannelPick as e
import core.ListFocusAction as f
import core.CategoryPick as p
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback as c
import java.net.Proxy
import java.util.Collections
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Reproductor de video para Android TV.
 */
class PlayerTvFragment : Fragment() {

    @JvmField var player: StreamPlayer? = null
    lateinit var httpDataSourceFactory: HttpSourceFactory
    @JvmField var failoverCount = 0
    @JvmField var retryCount = 0
    @JvmField var reconnectJob: ParentJob? = null
    @JvmField var retryJob: ParentJob? = null
    @JvmField var loadJob: StandaloneJob? = null
    @JvmField var retriesExhausted = false
    @JvmField var pendingStartFlag: Boolean = false
    @JvmField var controllerLocked = false
    @JvmField var switchJob: StandaloneJob? = null
    @JvmField var cleanupPending: Boolean = false
    @JvmField var serverRetryCount = 0
    @JvmField var isSwitchingSource: Boolean = false
    @JvmField var switchDeadline: Long = 0L
    @JvmField var pendingSwitchJob: ParentJob? = null
    @JvmField var eventJob: StandaloneJob? = null
    @JvmField var hasPendingAdSkip: Boolean = false
    @JvmField var sourceFailedOver: Boolean = false
    @JvmField var stallCount = 0
    @JvmField var stallStartTime = 0L
    @JvmField var lastPositionMs = 0L
    @JvmField var hideControlsTimer: CountDownTimer? = null
    @JvmField var playbackStarted = false
    @JvmField var currentChannel: ChannelInfo? = null
    @JvmField var currentSource: VideoSource? = null
    @JvmField var isDailymotion: Boolean = false
    @JvmField var extraBufferingEnabled: Boolean = false
    @JvmField var pendingNetworkFlag: Boolean? = null
    @JvmField var webView: WebView? = null
    @JvmField var channelDialog: Dialog? = null
    @JvmField var sourceReady = false
    @JvmField var controlsShownDelayed: Boolean = false
    @JvmField var originalWindowCallback: Window.Callback? = null
    @JvmField var viewBinding: Holder? = null

    @JvmField val qualityModeLazy: LazyValue = LazyFactory.create(LazyMode.NONE, PlayerTvCallback(this, 3))
    @JvmField var seekPosition: Long = -9223372036854775807L
    @JvmField val argsLazy = ArgsLazy(PlayerTvArgs::class, 4, FragmentProducer(10, this))
    @JvmField val databaseLazy = SyncLazy(PlayerTvCallback(this, 0))
    @JvmField val channelViewModelLazy: Holder

    init {
        val viewModelFactory = PlayerTvCallback(this, 2)
        val ownerLazy = CommonUtils.lazyOf(FragmentProducer(0, this), LazyMode.NONE)
        channelViewModelLazy = Holder(
            PlayerTvViewModel::class,
            OwnerProducer(ownerLazy, 0),
            viewModelFactory,
            OwnerProducer(ownerLazy, 1)
        )
    }

    @JvmField var servers: List<ChannelInfo> = emptyList()
    @JvmField val maxRetries = 3
    @JvmField val controlsTimeoutMs = 15_000L
    @JvmField val switchTimeoutMs = 10_000L
    @JvmField val stallTracker = StallTracker(9)
    @JvmField val failedServerIds = LinkedHashSet<String>()
    @JvmField var lastPlayedPosition: Long = -1L
    @JvmField val subtitleLauncher: ResultLauncher =
        registerForActivityResult(ResultContract(0), CallbackAdapter(21, this))

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_player_tv, group, false)
        var missingId = R.id.loading_overlay
        run root@{
            val loadingOverlay =
                Bindings.findChildViewById(view, R.id.loading_overlay) as FrameLayout? ?: return@root
            missingId = R.id.next_episode_overlay
            val nextEpisodeOverlayView =
                Bindings.findChildViewById(view, R.id.next_episode_overlay) ?: return@root
            var overlayMissingId = R.id.btn_cancel
            run overlay@{
                val btnCancel = Bindings.findChildViewById(nextEpisodeOverlayView, R.id.btn_cancel) as TextView?
                    ?: return@overlay
                overlayMissingId = R.id.btn_play_now
                val btnPlayNow = Bindings.findChildViewById(nextEpisodeOverlayView, R.id.btn_play_now) as Button?
                    ?: return@overlay
                overlayMissingId = R.id.countdown_container
                if ((Bindings.findChildViewById(nextEpisodeOverlayView, R.id.countdown_container) as FrameLayout?) == null) {
                    return@overlay
                }
                overlayMissingId = R.id.countdown_progress
                val countdownProgress =
                    Bindings.findChildViewById(nextEpisodeOverlayView, R.id.countdown_progress) as ProgressBar?
                        ?: return@overlay
                overlayMissingId = R.id.iv_next_episode_thumbnail
                val ivNextEpisodeThumbnail =
                    Bindings.findChildViewById(nextEpisodeOverlayView, R.id.iv_next_episode_thumbnail) as ImageView?
                        ?: return@overlay
                val overlayLayout = nextEpisodeOverlayView as FrameLayout
                overlayMissingId = R.id.tv_countdown
                val tvCountdown = Bindings.findChildViewById(nextEpisodeOverlayView, R.id.tv_countdown) as TextView?
                    ?: return@overlay
                overlayMissingId = R.id.tv_next_episode_label
                if ((Bindings.findChildViewById(nextEpisodeOverlayView, R.id.tv_next_episode_label) as TextView?) == null) {
                    return@overlay
                }
                overlayMissingId = R.id.tv_next_episode_title
                val tvNextEpisodeTitle =
                    Bindings.findChildViewById(nextEpisodeOverlayView, R.id.tv_next_episode_title) as TextView?
                        ?: return@overlay

                val nextEpisodeLayout = PlayerLayoutBinding(
                    overlayLayout,
                    btnCancel,
                    btnPlayNow,
                    countdownProgress,
                    ivNextEpisodeThumbnail,
                    tvCountdown,
                    tvNextEpisodeTitle,
                    1
                )
                if ((Bindings.findChildViewById(view, R.id.pb_loading) as ProgressBar?) == null) {
                    missingId = R.id.pb_loading
                    return@root
                }
                val pvPlayer = Bindings.findChildViewById(view, R.id.pv_player) as PlayerView? ?: run {
                    missingId = R.id.pv_player
                    return@root
                }
                val settings = Bindings.findChildViewById(view, R.id.settings) as PlayerSettingsTvView? ?: run {
                    missingId = R.id.settings
                    return@root
                }
                val rootLayout = view as ConstraintLayout
                viewBinding = Holder(rootLayout, loadingOverlay, nextEpisodeLayout, pvPlayer, settings, 5)
                return rootLayout
            }
            throw NullPointerException(
                "Missing required view with ID: " + nextEpisodeOverlayView.resources.getResourceName(overlayMissingId)
            )
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    fun resetRetryState() {
        reconnectJob?.cancel(null)
        reconnectJob = null
        retryJob?.cancel(null)
        retryJob = null
        retryCount = 0
        retriesExhausted = false
    }

    override fun onDestroyView() {
        resetRetryState()
        loadJob?.cancel(null)
        loadJob = null
        hideControlsTimer?.cancel()
        cancelSwitchJob()
        cleanupPending = false
        restoreWindowCallback()
        releaseWebView()
        releasePlayer()
        // Limpiar referencias de canales para evitar retención de memoria
        for (server in servers) {
            server.owner = null
        }
        currentChannel?.owner = null
        currentSource = null
        currentChannel = null
        servers = emptyList()
        viewBinding = null
        mCalled = true
    }

    fun showControllerDelayed() {
        val binding = viewBinding ?: return
        controlsShownDelayed = true
        (binding.playerView as PlayerView).post(FragmentRunnable(this, 0))
    }

    /**
     * Muestra el diálogo de selección de canales (estilo TV)
     */
    fun showChannelListDialog() {
        val openDialog = channelDialog
        if (openDialog != null && openDialog.isShowing) return

        val ctx = requireContext()
        val isClaroChannel = getChannelArgs().id.startsWith("claro-")
        var currentChannelKey: String? = null
        val catalogMap: Map<*, *>
        if (!isClaroChannel && !getChannelArgs().id.startsWith("fctvevent-")) {
            catalogMap = if (getChannelArgs().id.startsWith("claroar-")) {
                ClaroArCatalog.categories
            } else {
                DefaultProvider.categories
            }
        } else {
            // Agrupar los canales del catálogo por categoría
            val built = LinkedHashMap<Any?, Any?>()
            catalogMap = built
            for (movie in ChannelCatalog.channels.values as Collection<Movie>) {
                val cat = movie.extras["category"] as? String ?: continue
                var list = built[cat]
                if (list == null) {
                    list = ArrayList<Any?>()
                    built[cat] = list
                }
                (list as MutableList<Any?>).add(movie)
            }
        }

        if (catalogMap.isEmpty()) {
            Toast.makeText(ctx, "No hay canales disponibles", Toast.LENGTH_SHORT).show()
            return
        }

        val dialog = Dialog(ctx, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        dialog.setContentView(R.layout.dialog_channel_list_tv)
        dialog.window?.setBackgroundDrawable(ColorDrawable(0))
        channelDialog = dialog
        dialog.setOnDismissListener(DismissListener(1, this))
        dialog.show()

        val rvCategories = dialog.findViewById<RecyclerView>(R.id.rv_categories)!!
        val rvChannels = dialog.findViewById<RecyclerView>(R.id.rv_channels)!!
        rvCategories.layoutManager = LinearLayoutManager(1)
        rvChannels.layoutManager = LinearLayoutManager(1)

        val categories = synchronized(catalogMap) { (catalogMap.keys as Set<String>).toList() }.sorted()

        // Solo se busca el canal actual si se reproduce IPTV (tv-, claro-, claroar-)
        val channelId = getChannelArgs().id
        if (channelId.startsWith("tv-") || channelId.startsWith("claro-") || channelId.startsWith("claroar-")) {
            currentChannelKey = channelId
        }

        val selectedChannelIndex = IntHolder()
        selectedChannelIndex.value = -1
        var initialCategoryIndex = 0
        if (currentChannelKey != null) {
            for ((catIndex, cat) in categories.withIndex()) {
                val movies = catalogMap[cat] as List<Movie>?
                val itemIndex = movies?.indexOfFirst { it.id == currentChannelKey } ?: -1
                if (itemIndex != -1) {
                    selectedChannelIndex.value = itemIndex
                    initialCategoryIndex = catIndex
                    break
                }
            }
        }

        val movieAdapter = ChannelAdapter(currentChannelKey, e(dialog, 9, this))
        rvChannels.adapter = movieAdapter
        val onCategorySelected = p(catalogMap, movieAdapter, rvChannels, 7)
        val onCategoryFocused = f(15, rvChannels)
        val categoryAdapter = CategoryAdapter(
            categories, initialCategoryIndex, onCategorySelected, onCategoryFocused, rvChannels
        )
        rvCategories.adapter = categoryAdapter
        movieAdapter.categoriesView = rvCategories
        movieAdapter.onFocusCategory = f(14, categoryAdapter)

        if (categories.isNotEmpty()) {
            val initialMovies = catalogMap[categories[initialCategoryIndex]] as List<*>?
            movieAdapter.items = initialMovies ?: emptyList<Any?>()
            movieAdapter.notifyDataSetChanged()

            // Enfocar la categoría inicial y seleccionar el canal
            rvCategories.g0(initialCategoryIndex)
            val channelIndex = selectedChannelIndex.value
            if (channelIndex != -1) {
                rvChannels.g0(channelIndex)
                rvChannels.post(PostedAction(rvChannels, 12, selectedChannelIndex))
            }
            rvChannels.tag = "loaded"
        }
    }

    fun updatePlayPauseIcon(playPauseIcon: ImageView?) {
        if (playPauseIcon != null) {
            val base: PlayerBase? = player
            val icon = if (base?.isPlaying() ?: false) {
                R.drawable.exo_styled_controls_pause
            } else {
                R.drawable.exo_styled_controls_play
            }
            playPauseIcon.setImageDrawable(Drawables.get(requireContext(), icon))
        }
    }

    override fun onPause() {
        mCalled = true
        val activePlayer = player
        if (activePlayer != null) {
            getChannelViewModel().savePosition(activePlayer.getCurrentPosition(), activePlayer.getDuration())
            activePlayer.pause()
        }
        cancelSwitchJob()
        cleanupPending = false
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            restoreWindowCallback()
            releasePlayer()
        }
    }

    override fun onResume() {
        mCalled = true
        hideSystemUi()
        val sdk = Build.VERSION.SDK_INT
        if (sdk <= Build.VERSION_CODES.M || player == null) {
            applyBufferingPreference(this)
        }
        if (sdk <= Build.VERSION_CODES.M) {
            installWindowCallback()
        }
    }

    override fun onStart() {
        mCalled = true
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            applyBufferingPreference(this)
            installWindowCallback()
        }
    }

    override fun onStop() {
        mCalled = true
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            restoreWindowCallback()
            releasePlayer()
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        // Resetear el estado compartido de reproducción
        PlaybackSession.active = false
        PlaybackSession.channelId = null
        PlaybackSession.ready = false
        PlaybackSession.url = null
        PlaybackSession.title = null
        PlaybackSession.data = null

        hideSystemUi()

        requireActivity().getOnBackPressedDispatcher().addCallback(viewLifecycleOwner, BackCallback(3, this))

        hideControlsTimer = ControlsTimer(1, this).start()

        // Cargar datos del canal en corrutina para no bloquear el hilo principal
        loadJob?.cancel(null)
        if (!ChannelIds.isEventId(getChannelArgs().id)) {
            loadJob = CoroutineLauncher.launch(
                PlayerConfig.getCoroutineScope(viewLifecycleOwner), null, 0, LoadServersTask(this, null), 3
            )
        }

        eventJob?.cancel(null)
        eventJob = CoroutineLauncher.launch(
            PlayerConfig.getCoroutineScope(viewLifecycleOwner), null, 0, ObserveEventsTask(this, null), 3
        )

        // El overlay de carga recibe el foco como primer elemento interactivo
        (viewBinding!!.loadingOverlay as FrameLayout).visibility = View.VISIBLE
        (viewBinding!!.loadingOverlay as FrameLayout).isFocusable = true
        (viewBinding!!.loadingOverlay as FrameLayout).isFocusableInTouchMode = true
        (viewBinding!!.loadingOverlay as FrameLayout).setOnKeyListener(OverlayKeyListener(1, this))
        (viewBinding!!.loadingOverlay as FrameLayout).requestFocus()

        // Escuchar la selección de extrabuferización desde Settings
        (viewBinding!!.settings as PlayerSettingsTvView).setOnExtraBufferingSelectedListener(::switchExtraBuffering)

        CoroutineLauncher.launch(
            PlayerConfig.getCoroutineScope(viewLifecycleOwner), null, 0, ObservePlayerTask(this, null), 3
        )
    }

    /** Publica la lista de servidores en los metadatos de la lista de reproducción */
    fun publishServerList() {
        val activePlayer = player ?: return
        if (servers.isEmpty()) return
        val metadata = MetadataBuilder()
        metadata.title = "Available servers"
        val serversData = servers.map { ServerEntry(it.id, it.name) }
        PlayerUtils.putServers(metadata, serversData)
        activePlayer.setPlaylistMetadata(PlaylistMetadata(metadata))
    }

    fun cancelSwitchJob() {
        switchJob?.cancel(null)
        switchJob = null
    }

    fun releaseWebView() {
        val wv = webView ?: return
        webView = null
        try {
            wv.stopLoading()
            wv.onPause()
            wv.webViewClient = WebViewClient()
            wv.loadUrl("about:blank")
            (wv.parent as? ViewGroup)?.removeView(wv)
            wv.removeAllViews()
            wv.destroy()
        } catch (e: Exception) {
            // Ignorar errores de WebView
        }
    }

    fun startPlayback(js: VideoSource, ds: ChannelInfo, strangeValue: Long) {
        // Detectar si la fuente original es Dailymotion (vía URL o referer)
        val referer = js.referer
        isDailymotion = js.url.contains("dailymotion.com", ignoreCase = true) ||
                referer != null && referer.contains("dailymotion.com", ignoreCase = true)

        val binding = viewBinding!!
        val resizeMode = ResizeMode.entries.firstOrNull {
            val preferred = PlayerPreference.PLAYER_RESIZE.intValue()
            preferred != null && it.mode == preferred
        } ?: ResizeMode.Fit
        (binding.playerView as PlayerView).setResizeMode(resizeMode.mode)

        val videoUrl = js.url
        PlaybackTrace.traceUrl(videoUrl)
        val mediaType = js.type
        val isWebView = mediaType == "webview"
        var headers: Map<String, String> = emptyMap()
        var userAgent =
            "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/134.0.0.0 Safari/537.36"
        val sourceHeaders = js.headers

        if (isWebView) {
            val webUri = Uri.parse(videoUrl)
            if (!UrlSafety.isSafeWebUri(webUri)) {
                Toast.makeText(requireContext(), "URL Web insegura o inválida", Toast.LENGTH_LONG).show()
            } else {
                releaseWebView()
                (viewBinding!!.playerView as PlayerView).visibility = View.GONE
                if (webView == null) {
                    val newWebView = WebView(requireContext())
                    newWebView.settings.javaScriptEnabled = true
                    newWebView.settings.domStorageEnabled = true
                    val settings = newWebView.settings
                    if (sourceHeaders != null) {
                        val headerAgent = findHeaderIgnoreCase("User-Agent", sourceHeaders)
                        if (headerAgent != null) {
                            userAgent = headerAgent
                        }
                    }
                    settings.userAgentString = userAgent
                    newWebView.settings.mediaPlaybackRequiresUserGesture = false
                    newWebView.settings.javaScriptCanOpenWindowsAutomatically = false
                    newWebView.settings.blockNetworkLoads = false
                    newWebView.settings.allowFileAccess = false
                    newWebView.settings.allowContentAccess = false
                    WebViewHelper.configure(newWebView)
                    newWebView.webViewClient = PlayerWebClient(this, js, 1)
                    newWebView.keepScreenOn = true
                    webView = newWebView
                    (viewBinding!!.root as ConstraintLayout).addView(webView, FrameLayout.LayoutParams(-1, -1))
                }
                val baseHeaders = sourceHeaders ?: headers
                val preparedHeaders = LinkedHashMap<String, String>()
                for (entry in baseHeaders.entries) {
                    if (!HeaderUtils.isRestricted(entry.key)) {
                        preparedHeaders[entry.key] = entry.value
                    }
                }
                webView?.loadUrl(videoUrl, preparedHeaders)
                PlaybackTrace.traceUrl(videoUrl)
                PlaybackTrace.traceHeaders(preparedHeaders)
            }
            return
        }

        (viewBinding!!.playerView as PlayerView).visibility = View.VISIBLE
        releaseWebView()

        // Validar URL de video
        val videoUri = Uri.parse(videoUrl)
        val isM3u8Base64 = mediaType.equals("hls", ignoreCase = true) &&
                videoUrl.startsWith("data:application/vnd.apple.mpegurl;base64,")
        val allowRanger = if (ds.id.startsWith("xuper-ranger:")) {
            resolveProvider(PlayerPreference.CURRENT_PROVIDER.stringValue()) == XuperProvider.INSTANCE
        } else {
            false
        }
        if (!isM3u8Base64) {
            val uriString = videoUri.toString()
            if (!UrlSafety.isSafeVideoUrl(uriString, allowRanger)) {
                Toast.makeText(requireContext(), "URL de video insegura o inválida", Toast.LENGTH_LONG).show()
                return
            }
        }

        var baseUrlValidated: HttpUrl? = null
        try {
            val urlBuilder = HttpUrlBuilder()
            urlBuilder.parse(null, videoUrl)
            baseUrlValidated = urlBuilder.build()
        } catch (ignored: IllegalArgumentException) {
        }

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1 && videoUrl.contains("m3u8")) {
            Toast.makeText(
                requireContext(),
                "Dispositivo con soporte limitado de códecs. Probando reproducción...",
                Toast.LENGTH_SHORT
            ).show()
        }

        if (sourceHeaders == null) {
            val refererHeaders = if (referer != null) mapOf("Referer" to referer) else null
            if (refererHeaders != null) {
                headers = refererHeaders
            }
        } else {
            headers = sourceHeaders
        }
        val finalHeaders = LinkedHashMap(headers)
        if (findHeaderIgnoreCase("Accept", finalHeaders) == null) {
            finalHeaders["Accept"] = "*/*"
        }
        if (findHeaderIgnoreCase("User-Agent", finalHeaders) == null) {
            finalHeaders["User-Agent"] =
                "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/134.0.0.0 Safari/537.36"
        }

        val isSpecialQA = videoUrl.contains("la14hd")
        val licenseUrl = js.licenseUrl
        val baseClient: HttpClient
        if (!isSpecialQA && !videoUrl.contains("streamtp") && !videoUrl.contains("cdn-sp") &&
            !videoUrl.contains("fubohd") && !videoUrl.contains("crackstreamslivehd") &&
            sourceHeaders?.get("Referer")?.contains("la14hd") != true &&
            sourceHeaders?.get("referer")?.contains("la14hd") != true &&
            sourceHeaders?.get("Referer")?.contains("streamtp") != true &&
            sourceHeaders?.get("referer")?.contains("streamtp") != true
        ) {
            val provider = resolveProvider(PlayerPreference.CURRENT_PROVIDER.stringValue())
            val isDirectProvider = provider == DirectProvider.INSTANCE || provider == XuperProvider.INSTANCE
            val isPpv = provider == PpvProvider.INSTANCE
            val isFana = provider == FanaProvider.INSTANCE || getChannelArgs().id.startsWith("fana-")
            val host = videoUri.host?.lowercase(Locale.ROOT) ?: ""
            val isKick = host == "kick.com" || host.endsWith(".kick.com") ||
                    host == "playback.live-video.net" || host.endsWith(".playback.live-video.net")
            val isClaro = getChannelArgs().id.startsWith("claro-") || getChannelArgs().id.startsWith("claroar-") ||
                    licenseUrl != null && licenseUrl.startsWith("claro", ignoreCase = true)
            val useDirectConnection = isPpv || isFana || isKick || isClaro
            val useExternalClient = isDirectProvider && ExternalClient.supports(videoUrl)

            val clientBuilder: HttpClientBuilder
            if (useExternalClient) {
                clientBuilder = ExternalClient.clientBuilder()
            } else {
                val networkSet = InterceptorSets.networkInterceptors
                val requestSet = InterceptorSets.requestInterceptors
                val requestGuard = UrlSafety.requestGuard
                val networkInterceptor = Bindings.networkInterceptor
                val requestInterceptor = Bindings.requestInterceptor
                if (useDirectConnection) {
                    clientBuilder = HttpClientBuilder()
                    clientBuilder.proxy(Proxy.NO_PROXY)
                    clientBuilder.dns(DnsResolver.SYSTEM)
                    clientBuilder.interceptors.add(requestInterceptor)
                    clientBuilder.networkInterceptors.add(networkInterceptor)
                    clientBuilder.interceptors.addAll(requestSet)
                    clientBuilder.networkInterceptors.addAll(networkSet)
                    clientBuilder.interceptors.add(requestGuard)
                    clientBuilder.networkInterceptors.add(requestGuard)
                } else if (host.equals("cdn1.tvlin.net", ignoreCase = true)) {
                    clientBuilder = CommonUtils.newHttpBuilder()
                    clientBuilder.interceptors.add(requestInterceptor)
                    clientBuilder.networkInterceptors.add(networkInterceptor)
                    clientBuilder.interceptors.addAll(requestSet)
                    clientBuilder.networkInterceptors.addAll(networkSet)
                    clientBuilder.interceptors.add(requestGuard)
                    clientBuilder.networkInterceptors.add(requestGuard)
                    CdnProxy.apply(clientBuilder)
                } else if (js.useProxy) {
                    clientBuilder = CommonUtils.newHttpBuilder()
                    clientBuilder.interceptors.add(requestInterceptor)
                    clientBuilder.networkInterceptors.add(networkInterceptor)
                    clientBuilder.interceptors.addAll(requestSet)
                    clientBuilder.networkInterceptors.addAll(networkSet)
                    clientBuilder.interceptors.add(requestGuard)
                    clientBuilder.networkInterceptors.add(requestGuard)
                    clientBuilder.sslSocketFactory(SecureProxy.config().socketFactory, SecureProxy.config().trustManager)
                } else {
                    clientBuilder = CommonUtils.newHttpBuilder()
                    clientBuilder.interceptors.add(requestInterceptor)
                    clientBuilder.networkInterceptors.add(networkInterceptor)
                    clientBuilder.interceptors.addAll(requestSet)
                    clientBuilder.networkInterceptors.addAll(networkSet)
                    clientBuilder.interceptors.add(requestGuard)
                    clientBuilder.networkInterceptors.add(requestGuard)
                }
            }
            if (!useExternalClient && getChannelArgs().id.startsWith("tigo-")) {
                if (ProxyConfig.isEnabled()) {
                    ProxyConfig.apply(clientBuilder)
                }
            }
            if (!useExternalClient) {
                HostOverrides.apply(clientBuilder)
            }
            // Tiempo máximo de conexión y de lectura
            clientBuilder.connectTimeout(15L, TimeUnit.SECONDS)
            clientBuilder.readTimeout(15L, TimeUnit.SECONDS)
            clientBuilder.interceptors.add(HeaderInterceptor(finalHeaders, 1))
            clientBuilder.networkInterceptors.add(RedirectHeaderInterceptor(baseUrlValidated, finalHeaders))
            clientBuilder.followRedirects = true
            clientBuilder.followSslRedirects = true
            baseClient = HttpClient(clientBuilder)
        } else {
            PlaybackTrace.traceUrl(videoUrl)
            val clientBuilder = SharedClient.get().newBuilder()
            clientBuilder.networkInterceptors.add(RedirectHeaderInterceptor(baseUrlValidated, finalHeaders))
            baseClient = HttpClient(clientBuilder)
        }

        val guardedBuilder = baseClient.newBuilder()
        val responseGuard = UrlSafety.responseGuard
        val guardedInterceptors = guardedBuilder.interceptors
        guardedInterceptors.addAll(InterceptorSets.requestInterceptors)
        val guardedNetworkInterceptors = guardedBuilder.networkInterceptors
        guardedNetworkInterceptors.addAll(InterceptorSets.networkInterceptors)
        guardedInterceptors.add(responseGuard)
        guardedNetworkInterceptors.add(responseGuard)
        val httpFactory = HttpSourceFactory(HttpClient(guardedBuilder))

        val isDashMedia = UrlSafety.isDash(mediaType, videoUrl)
        val isHlsMedia = UrlSafety.isHls(mediaType, videoUrl)
        val manifestToken = js.manifestToken
        var dataSourceFactory: SourceFactoryBase = if (manifestToken != null && isDashMedia) {
            ManifestSourceFactory(SourceFactory(requireContext(), httpFactory), manifestToken, requireContext(), videoUrl, 8)
        } else {
            SourceFactory(requireContext(), httpFactory)
        }
        PlaybackTrace.traceHeaders(finalHeaders)

        val clipping = ClippingBuilder()
        val drmBuilder = DrmBuilder()
        val streamKeys = Collections.emptyList<Any?>()
        val emptySubtitles = ImmutableLists.EMPTY
        val requestInfo = RequestInfo.EMPTY
        val metadataBuilder = MetadataBuilder()
        metadataBuilder.title = getChannelArgs().title
        val serverId = ds.id
        val extras = Bundle()
        extras.putString("mediaServerId", serverId)
        metadataBuilder.extras = extras
        val mediaMetadata = PlaylistMetadata(metadataBuilder)
        val subtitles = js.subtitles
        val subtitleConfigurations = if (!subtitles.isEmpty()) {
            ImmutableSeq.copyOf(js.subtitleConfigurations())
        } else {
            emptySubtitles
        }
        var mimeType: String? = if (isHlsMedia) {
            "application/x-mpegURL"
        } else if (isDashMedia) {
            "application/dash+xml"
        } else {
            null
        }
        val drmScheme = js.drmScheme?.lowercase(Locale.ROOT)
        val isWidevine = drmScheme == "widevine"
        val drmProvider = FrameworkDrm.DEFAULT_PROVIDER

        // Configurar DRM Widevine con URL de licencia directa
        val drmManager: DrmManager?
        if (isWidevine) {
            if ((licenseUrl == null || !licenseUrl.startsWith("claroandina-drm://") &&
                        !licenseUrl.startsWith("claroandina-v2-drm://") && !licenseUrl.startsWith("claroar-v2-drm://")) &&
                licenseUrl != null
            ) {
                var licenseHttpUrl: HttpUrl? = null
                try {
                    val urlBuilder = HttpUrlBuilder()
                    urlBuilder.parse(null, licenseUrl)
                    licenseHttpUrl = urlBuilder.build()
                } catch (ignored: IllegalArgumentException) {
                }
                if (licenseHttpUrl == null) {
                    Toast.makeText(requireContext(), "URL de licencia insegura o inválida", Toast.LENGTH_LONG).show()
                    return
                }
                val licenseUri = Uri.parse(licenseUrl)
                if (!UrlSafety.isSafeLicenseUri(licenseUri)) {
                    Toast.makeText(requireContext(), "URL de licencia insegura o inválida", Toast.LENGTH_LONG).show()
                    return
                }
                val licenseHeaders = HeaderUtils.licenseHeaders(baseUrlValidated, licenseHttpUrl, finalHeaders)
                val licenseCallback = c(licenseUrl, true, HttpSourceFactory(baseClient))
                for (entry in licenseHeaders.entries) {
                    licenseCallback.v(entry.key as String, entry.value as String)
                }
                drmManager = DrmManager(
                    DrmUuids.WIDEVINE, drmProvider, licenseCallback, HashMap<Any?, Any?>(), true,
                    IntArray(0), false, ErrorPolicy(false), 300000L
                )
                PlaybackTrace.traceHeaders(licenseHeaders)
                mimeType = "application/dash+xml"
            } else {
                drmManager = null
            }
        } else {
            drmManager = null
        }

        PlayerUtils.checkState(drmBuilder.licenseUri == null || drmBuilder.uuid != null)
        val localConfig: LocalConfig? = if (videoUri != null) {
            val drmConfiguration = if (drmBuilder.uuid != null) DrmConfig(drmBuilder) else null
            LocalConfig(videoUri, mimeType, drmConfiguration, null, streamKeys, null, subtitleConfigurations, null)
        } else {
            null
        }
        val mediaItem = MediaEntry(
            "",
            ClippingProps(clipping),
            localConfig,
            LiveConfig(
                -9223372036854775807L, -9223372036854775807L, -9223372036854775807L,
                -3.4028235E38f, -3.4028235E38f
            ),
            mediaMetadata,
            requestInfo
        )

        val mediaSource: MediaSourceBase
        if (licenseUrl != null && licenseUrl.startsWith("claroandina-drm://") ||
            licenseUrl != null && licenseUrl.startsWith("claroandina-v2-drm://") ||
            licenseUrl != null && licenseUrl.startsWith("claroar-v2-drm://")
        ) {
            val isAndinaV2 = licenseUrl != null && licenseUrl.startsWith("claroandina-v2-drm://")
            val isArgentinaV2 = licenseUrl != null && licenseUrl.startsWith("claroar-v2-drm://")
            if (referer == null) {
                throw Exception("Claro Andina license token not found in video metadata")
            }
            val token = referer.substringAfter("claroandina_token:")
            val claroCallback = if (isAndinaV2) {
                val config = ClaroAndinaConfig.config
                val endpoint = EndpointResolver.resolve(
                    config?.optString("getlicense"), ClaroAndinaConfig.host, Endpoint.LICENSE_API
                )
                val deviceId = ClaroAndinaConfig.session["device_id"] as String?
                ClaroLicenseCallback(token, endpoint, deviceId ?: "")
            } else if (isArgentinaV2) {
                val config = ClaroArConfig.config
                val endpoint = EndpointResolver.resolve(
                    config?.optString("getlicense"), ClaroArConfig.host, Endpoint.LICENSE_API
                )
                val deviceId = ClaroArConfig.session["device_id"] as String?
                ClaroLicenseCallback(token, endpoint, deviceId ?: "")
            } else {
                ClaroLicenseCallback(token, null, null)
            }
            val claroDrm = DrmManager(
                DrmUuids.WIDEVINE, drmProvider, claroCallback, HashMap<Any?, Any?>(), false,
                IntArray(0), true, ErrorPolicy(false), 300000L
            )
            val dashFactory = DashMediaSourceFactory(dataSourceFactory)
            dashFactory.c = ClaroDrmProvider(claroDrm, 1)
            mediaSource = dashFactory.c(mediaItem)
        } else {
            val scheme = js.drmScheme?.lowercase(Locale.ROOT)
            val clearKey = js.clearKey
            if (scheme == "clearkey" && clearKey != null) {
                val clearKeyDrm = DrmManager(
                    DrmUuids.CLEARKEY, drmProvider, ClearKeyCallback(1, clearKey), HashMap<Any?, Any?>(), false,
                    IntArray(0), true, ErrorPolicy(false), 300000L
                )
                var sessionManager: SessionManagerBase = clearKeyDrm
                if (isHlsMedia) {
                    sessionManager = SourceFactory(clearKeyDrm, js.clearKey)
                }
                if (manifestToken != null && isDashMedia) {
                    dataSourceFactory = ManifestSourceFactory(
                        SourceFactory(requireContext(), httpFactory), manifestToken, requireContext(), videoUrl, 8
                    )
                }
                mediaSource = if (isHlsMedia) {
                    val hlsFactory = HlsMediaSourceFactory(dataSourceFactory)
                    hlsFactory.f = DrmSessionProvider(sessionManager, 6)
                    hlsFactory.c(mediaItem)
                } else if (isDashMedia) {
                    val dashFactory = DashMediaSourceFactory(dataSourceFactory)
                    dashFactory.c = DrmSessionProvider(sessionManager, 7)
                    dashFactory.c(mediaItem)
                } else {
                    val sourceFactory = MediaSourceFactory(dataSourceFactory)
                    sourceFactory.setDrmProvider(DrmSessionProvider(sessionManager, 8))
                    sourceFactory.createMediaSource(mediaItem)
                }
            } else if (drmManager != null) {
                mediaSource = if (!subtitles.isEmpty()) {
                    val sourceFactory = MediaSourceFactory(dataSourceFactory)
                    sourceFactory.setDrmProvider(DrmSessionProvider(drmManager, 9))
                    sourceFactory.createMediaSource(mediaItem)
                } else if (isDashMedia) {
                    val dashFactory = DashMediaSourceFactory(dataSourceFactory)
                    dashFactory.c = DrmSessionProvider(drmManager, 10)
                    dashFactory.c(mediaItem)
                } else {
                    val sourceFactory = MediaSourceFactory(dataSourceFactory)
                    sourceFactory.setDrmProvider(DrmSessionProvider(drmManager, 11))
                    sourceFactory.createMediaSource(mediaItem)
                }
            } else {
                if (!subtitles.isEmpty()) {
                    mediaSource = MediaSourceFactory(dataSourceFactory).createMediaSource(mediaItem)
                } else if (isDashMedia) {
                    mediaSource = DashMediaSourceFactory(dataSourceFactory).c(mediaItem)
                } else if (isHlsMedia) {
                    mediaSource = HlsMediaSourceFactory(dataSourceFactory).c(mediaItem)
                } else if (!videoUrl.endsWith(".mp4") && !videoUrl.contains("mp4")) {
                    mediaSource = MediaSourceFactory(dataSourceFactory).createMediaSource(mediaItem)
                } else {
                    // Fuente progresiva para archivos MP4
                    val extractors = ExtractorsFactory()
                    val extractorsFactory = CallbackAdapter(22, extractors)
                    val lock = Any()
                    val errorPolicy = ErrorPolicy(false)
                    checkNotNull(localConfig)
                    val local = checkNotNull(mediaItem.local)
                    val drmConfiguration = local.drm
                    val sessionManager: SessionManagerBase
                    if (drmConfiguration != null && Platform.SDK_INT >= 18) {
                        sessionManager = synchronized(lock) {
                            var manager: DrmManager? = null
                            if (!Platform.equal(drmConfiguration, null)) {
                                manager = DrmSessionFactory.create(drmConfiguration)
                            }
                            manager!!
                        }
                    } else {
                        sessionManager = SessionManagerBase.DRM_UNSUPPORTED
                    }
                    mediaSource = ProgressiveSource(
                        mediaItem, dataSourceFactory, extractorsFactory, sessionManager, errorPolicy, 1048576
                    )
                }
            }
        }

        // Posición de inicio a partir del progreso guardado
        val isLiveTv = mediaType == "tv" || getChannelArgs().id.startsWith("tv-")
        var startPositionMs: Long
        if (!isLiveTv && !videoUrl.contains(".mpd") && mediaType != "dash") {
            try {
                val type = getChannelArgs().type as Video.Type
                val entry = when (type) {
                    is MovieType -> getDatabase().movieDao().findProgress(type.id)
                    is EpisodeType -> getDatabase().episodeDao().findProgress(type.id)
                    else -> throw NoWhenBranchMatchedException()
                }
                val progress = entry?.progress()
                startPositionMs = if (progress != null) progress.positionMs - 10000L else 0L
                if (strangeValue > 0L) {
                    startPositionMs = strangeValue
                }
                if (startPositionMs < 0L) {
                    startPositionMs = 0L
                }
                if (startPositionMs <= 0L) {
                    startPositionMs = -9223372036854775807L
                }
            } catch (ignored: Exception) {
                startPositionMs = -9223372036854775807L
            }
        } else {
            startPositionMs = -9223372036854775807L
        }

        if (strangeValue <= 0L && getQualityMode() != QualityMode.NORMAL &&
            startPositionMs != -9223372036854775807L && UrlSafety.isHls(mediaType, videoUrl)
        ) {
            // El salto a la posición guardada se aplica después de cargar
            seekPosition = startPositionMs
            val activePlayer = player
            if (activePlayer != null) {
                activePlayer.verifyApplicationThread()
                val sources = Collections.singletonList(mediaSource)
                activePlayer.verifyApplicationThread()
                activePlayer.verifyApplicationThread()
                activePlayer.setMediaSourcesInternal(sources, -1, -9223372036854775807L, true)
            }
        } else if (startPositionMs != -9223372036854775807L) {
            seekPosition = -9223372036854775807L
            val activePlayer = player
            if (activePlayer != null) {
                activePlayer.verifyApplicationThread()
                val sources = Collections.singletonList(mediaSource)
                activePlayer.verifyApplicationThread()
                activePlayer.setMediaSourcesInternal(sources, 0, startPositionMs, false)
            }
        } else {
            seekPosition = -9223372036854775807L
            val activePlayer = player
            if (activePlayer != null) {
                activePlayer.verifyApplicationThread()
                val sources = Collections.singletonList(mediaSource)
                activePlayer.verifyApplicationThread()
                activePlayer.verifyApplicationThread()
                activePlayer.setMediaSourcesInternal(sources, -1, -9223372036854775807L, true)
            }
        }

        if (isLiveTv) {
            player?.listeners?.add(PlaybackListener(this, isHlsMedia, 1))
        }
        player?.prepare()
        player?.play()
    }

    fun getChannelArgs(): PlayerTvArgs = argsLazy.getValue() as PlayerTvArgs

    fun getDatabase(): AppDatabase = databaseLazy.getValue() as AppDatabase

    fun getQualityMode(): QualityMode = qualityModeLazy.getValue() as QualityMode

    fun getChannelViewModel(): PlayerTvViewModel = channelViewModelLazy.getValue() as PlayerTvViewModel

    /** Obtiene el proveedor seleccionado por el usuario */
    private fun resolveProvider(providerName: String?): Provider {
        return if (providerName != "PPV.TO") {
            Providers.all.firstOrNull { it.name == providerName } ?: DefaultProvider.INSTANCE
        } else {
            PpvProvider.INSTANCE
        }
    }

    fun pickServers(includeAll: Boolean): List<ChannelInfo> {
        val originalId = currentChannel?.id
        val provider = resolveProvider(PlayerPreference.CURRENT_PROVIDER.stringValue())
        val baseList: Iterable<ChannelInfo> = if (provider == DefaultProvider.INSTANCE) {
            DefaultProvider.sortByStability(servers)
        } else {
            servers
        }

        // Filtrar servidores que ya fallaron
        val available = baseList.filter { it.id != originalId && !failedServerIds.contains(it.id) }
        if (available.isNotEmpty()) return available

        // Si se agotaron y se permite reintento: reiniciar la lista una sola vez
        if (includeAll && serverRetryCount < 1) {
            failedServerIds.clear()
            if (originalId != null) {
                failedServerIds.add(originalId)
            }
            serverRetryCount++
            return baseList.filter { it.id != originalId }
        }
        return emptyList()
    }

    /**
     * Oculta la barra de sistema (navegación y estado) y configura pantalla completa.
     */
    fun hideSystemUi() {
        if (activity == null) return
        val window = requireActivity().window ?: return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowUtils.prepareWindow(window)
            val controller = window.insetsController
            if (controller != null) {
                controller.hide(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
                InsetsUtils.setSwipeBehavior(controller)
            }
        } else {
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility =
                (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        }
    }

    fun switchExtraBuffering(enabled: Boolean) {
        val clientBuilder = CommonUtils.newHttpBuilder()
        val requestInterceptor = Bindings.requestInterceptor
        val interceptors = clientBuilder.interceptors
        interceptors.add(requestInterceptor)
        val networkInterceptor = Bindings.networkInterceptor
        val networkInterceptors = clientBuilder.networkInterceptors
        networkInterceptors.add(networkInterceptor)
        val requestGuard = UrlSafety.requestGuard
        val requestSet = InterceptorSets.requestInterceptors
        interceptors.addAll(requestSet)
        val networkSet = InterceptorSets.networkInterceptors
        networkInterceptors.addAll(networkSet)
        interceptors.add(requestGuard)
        networkInterceptors.add(requestGuard)
        val responseGuard = UrlSafety.responseGuard
        interceptors.addAll(requestSet)
        networkInterceptors.addAll(networkSet)
        interceptors.add(responseGuard)
        networkInterceptors.add(responseGuard)
        HostOverrides.apply(clientBuilder)
        clientBuilder.connectTimeout(15L, TimeUnit.SECONDS)
        clientBuilder.readTimeout(15L, TimeUnit.SECONDS)
        clientBuilder.followRedirects = true
        clientBuilder.followSslRedirects = true
        httpDataSourceFactory = HttpSourceFactory(HttpClient(clientBuilder))
        val context = requireContext()
        val dataSourceFactory = httpDataSourceFactory
        context.applicationContext

        val renderersFactory = RendererFactory(requireContext())
        renderersFactory.codecSelector = CodecSelectors.DEFAULT
        renderersFactory.extensionMode = 2
        renderersFactory.decoderFallback = true
        renderersFactory.adapterFactory.mode = 2

        val trackSelector = TrackSelector(requireContext())
        val selection = trackSelector.getParameters().buildUpon()
        selection.preferredAudioLanguages = ImmutableListUtils.of(arrayOf("es"))
        selection.preferredTextLanguages = ImmutableListUtils.of(arrayOf("es", "spa"))
        val normal = QualityMode.NORMAL
        if (getQualityMode() != normal && PlayerPreference.QUALITY_HEIGHT.intValue() == null) {
            val ordinal = getQualityMode().ordinal
            if (ordinal != 1) {
                if (ordinal == 2) {
                    selection.maxVideoWidth = 854
                    selection.maxVideoHeight = 480
                    selection.maxVideoFrameRate = 30
                    selection.maxVideoBitrate = 1500000
                }
            } else {
                selection.maxVideoWidth = 1280
                selection.maxVideoHeight = 720
                selection.maxVideoFrameRate = 30
                selection.maxVideoBitrate = 2500000
            }
            selection.forceHighestBitrate = false
        } else {
            selection.clearVideoSizeConstraints()
            selection.maxVideoBitrate = Int.MAX_VALUE
            selection.forceHighestBitrate = false
        }
        trackSelector.setParameters(SelectionParams(selection))

        val isLowPower = getQualityMode() != normal
        val bufferConfig = BufferConfigs.forMode(getQualityMode(), enabled)
        val bufferForPlaybackMs = bufferConfig.bufferForPlaybackMs
        LoadControl.assertGreaterOrEqual(bufferForPlaybackMs, 0, "bufferForPlaybackMs", "0")
        val bufferAfterRebufferMs = bufferConfig.bufferForPlaybackAfterRebufferMs
        LoadControl.assertGreaterOrEqual(bufferAfterRebufferMs, 0, "bufferForPlaybackAfterRebufferMs", "0")
        val minBufferMs = bufferConfig.minBufferMs
        LoadControl.assertGreaterOrEqual(minBufferMs, bufferForPlaybackMs, "minBufferMs", "bufferForPlaybackMs")
        LoadControl.assertGreaterOrEqual(
            minBufferMs, bufferAfterRebufferMs, "minBufferMs", "bufferForPlaybackAfterRebufferMs"
        )
        val maxBufferMs = bufferConfig.maxBufferMs
        LoadControl.assertGreaterOrEqual(maxBufferMs, minBufferMs, "maxBufferMs", "minBufferMs")
        val loadControl = LoadControl(Allocator(), minBufferMs, maxBufferMs, bufferForPlaybackMs, bufferAfterRebufferMs, true)

        if (player == null) {
            extraBufferingEnabled = enabled
            val playerBuilder = PlayerBuilder(requireContext())
            PlayerUtils.checkState(!playerBuilder.buildCalled)
            playerBuilder.renderersFactory = SupplierOf(3, renderersFactory)
            PlayerUtils.checkState(!playerBuilder.buildCalled)
            playerBuilder.trackSelector = SupplierOf(2, trackSelector)
            PlayerUtils.checkState(!playerBuilder.buildCalled)
            playerBuilder.loadControl = SupplierOf(1, loadControl)
            PlayerUtils.checkState(!playerBuilder.buildCalled)
            playerBuilder.buildCalled = true
            val newPlayer = StreamPlayer(playerBuilder)
            newPlayer.setAudioAttributes(AudioAttrs(3, 0, 1, 1, 0))
            if (isLowPower) {
                var seekParams: SeekParams? = SeekParams.FAST
                newPlayer.verifyApplicationThread()
                if (seekParams == null) {
                    seekParams = SeekParams.DEFAULT
                }
                if (newPlayer.seekParameters != seekParams) {
                    newPlayer.seekParameters = seekParams
                    newPlayer.internalPlayer.handler.obtainMessage(5, seekParams).sendToTarget()
                }
            }
            player = newPlayer
        }

        (viewBinding!!.playerView as PlayerView).setPlayer(player)
        (viewBinding!!.settings as PlayerSettingsTvView).setPlayer(player)

        // Publicar lista de servidores
        publishServerList()

        val settingsView = viewBinding!!.settings as PlayerSettingsTvView
        val subtitleView = (viewBinding!!.playerView as PlayerView).getSubtitleView()
        settingsView.setSubtitleView(subtitleView)

        val controller = bindController(viewBinding!!.playerView as PlayerView)
        val controllerRoot: View = controller.root as ConstraintLayout
        val focusableIds = listOf(
            R.id.btn_categories,
            R.id.btn_prev_channel,
            R.id.exo_play_pause,
            R.id.btn_next_channel,
            (controller.exoProgress as DefaultTimeBar).id,
            (controller.btnServerSwitch as ImageButton).id,
            controller.btnAspectRatio.id,
            (controller.exoSettings as ImageView).id,
            R.id.btn_exo_external_player
        )
        for (id in focusableIds) {
            val focusable = controllerRoot.findViewById<View>(id)
            if (focusable != null) {
                focusable.onFocusChangeListener = FocusListener(2, this)
            }
        }

        (viewBinding!!.playerView as PlayerView).setControllerVisibilityListener(ControllerVisibilityListener(this))
        val resizeMode = PlayerConfig.resizeMode()
        (viewBinding!!.playerView as PlayerView).setResizeMode(resizeMode.mode)

        // Aplicar estilo de subtítulos
        val playerSubtitleView = (viewBinding!!.playerView as PlayerView).getSubtitleView()
        if (playerSubtitleView != null) {
            playerSubtitleView.setFractionalTextSize(PlayerConfig.subtitleScale() * 0.0533f)
            playerSubtitleView.setStyle(PlayerConfig.subtitleStyle())
        }

        bindController(viewBinding!!.playerView as PlayerView).tvTitle.text = getChannelArgs().title
        bindController(viewBinding!!.playerView as PlayerView).tvSubtitle.text = getChannelArgs().subtitle
        (bindController(viewBinding!!.playerView as PlayerView).exoProgress as DefaultTimeBar).setKeyTimeIncrement(10000L)
        bindController(viewBinding!!.playerView as PlayerView).btnAspectRatio
            .setOnClickListener(ControllerClickListener(this, 0))

        val playPauseBtn = (viewBinding!!.playerView as PlayerView).findViewById<ImageView>(R.id.exo_play_pause)
        if (playPauseBtn != null) {
            playPauseBtn.setOnClickListener(PlayPauseClickListener(this, 9, playPauseBtn))
        }
        player?.listeners?.add(PlayPauseListener(this, playPauseBtn, 2))
        updatePlayPauseIcon(playPauseBtn)

        // Botones de canal anterior/siguiente y de categorías para IPTV
        if (getChannelArgs().type is MovieType &&
            (getChannelArgs().id.startsWith("tv-") || getChannelArgs().id.startsWith("claro-") ||
                    getChannelArgs().id.startsWith("claroar-"))
        ) {
            (bindController(viewBinding!!.playerView as PlayerView).btnPrevChannel as ImageButton).visibility = View.VISIBLE
            (bindController(viewBinding!!.playerView as PlayerView).btnNextChannel as ImageButton).visibility = View.VISIBLE
            (bindController(viewBinding!!.playerView as PlayerView).btnCategories as ImageButton).visibility = View.VISIBLE
            (bindController(viewBinding!!.playerView as PlayerView).btnCategories as ImageButton)
                .setOnClickListener(ControllerClickListener(this, 1))
            (bindController(viewBinding!!.playerView as PlayerView).btnPrevChannel as ImageButton)
                .setOnClickListener(ControllerClickListener(this, 2))
            (bindController(viewBinding!!.playerView as PlayerView).btnNextChannel as ImageButton)
                .setOnClickListener(ControllerClickListener(this, 3))
        }

        if (getChannelArgs().id.startsWith("claro-") || getChannelArgs().id.startsWith("tv-") ||
            getChannelArgs().id.startsWith("claroar-")
        ) {
            (viewBinding!!.playerView as PlayerView).setControllerAutoShow(false)
        }

        (bindController(viewBinding!!.playerView as PlayerView).exoSettings as ImageView)
            .setOnClickListener(ControllerClickListener(this, 4))
        (viewBinding!!.settings as PlayerSettingsTvView).setOnLocalSubtitlesClickedListener(PlayerTvCallback(this, 1))
        (viewBinding!!.settings as PlayerSettingsTvView).setOnOpenSubtitleSelectedListener(SubtitleLanguageListener(this, 0))

        player?.listeners?.add(TracksListener(1, this))
    }

    fun installWindowCallback() {
        if (originalWindowCallback != null) return
        if (!getChannelArgs().id.startsWith("claro-") && !getChannelArgs().id.startsWith("tv-") &&
            !getChannelArgs().id.startsWith("claroar-")
        ) return
        val window = activity?.window ?: return
        val callback = window.callback ?: return
        originalWindowCallback = callback
        window.callback = KeyInterceptCallback(callback, this)
    }

    fun isTvChannel(): Boolean {
        return getChannelArgs().id.startsWith("tv-") || getChannelArgs().id.startsWith("xuper-live:")
    }

    fun isStableProvider(): Boolean {
        val provider = resolveProvider(PlayerPreference.CURRENT_PROVIDER.stringValue())
        return provider == DefaultProvider.INSTANCE && !ChannelIds.isEventId(getChannelArgs().id)
    }

    fun canFailover(): Boolean {
        if (!ChannelIds.isEventId(getChannelArgs().id)) {
            if (servers.size > 1) {
                if (currentSource?.type != "webview") {
                    return true
                }
            }
        }
        return false
    }

    fun prepareChannel(r: Movie) {
        // Reset de resiliencia al cambiar de canal
        failoverCount = 0
        resetRetryState()
        val viewModel = getChannelViewModel()
        viewModel.streamJob?.cancel(null)
        viewModel.streamJob = null
        viewModel.resolveJob?.cancel(null)
        viewModel.resolveJob = null
        releaseWebView()
        CoroutineLauncher.launch(
            PlayerConfig.getCoroutineScope(viewLifecycleOwner), null, 0, PrepareChannelTask(this, r, null), 3
        )
    }

    /** Recrea el reproductor y vuelve a cargar la fuente; si estaba en pausa, se mantiene en pausa */
    fun restartPlayback(
        enableExtraBuffering: Boolean,
        js: VideoSource,
        ds: ChannelInfo,
        position: Long,
        preserveState: Boolean
    ) {
        var resume = true
        if (preserveState) {
            val activePlayer = player
            if (activePlayer == null || !activePlayer.getPlayWhenReady()) {
                resume = false
            }
        }
        releasePlayer()
        switchExtraBuffering(enableExtraBuffering)
        publishServerList()
        startPlayback(js, ds, position)
        if (!resume) {
            val base: PlayerBase? = player
            base?.pause()
        }
    }

    fun releasePlayer() {
        player?.release()
        player = null
        (viewBinding?.playerView as PlayerView?)?.setPlayer(null)
    }

    fun restoreWindowCallback() {
        val original = originalWindowCallback ?: return
        originalWindowCallback = null
        val window = activity?.window
        if (window != null) {
            window.callback = original
        }
    }

    /** The subtitle file picker, under the name the lazy producers use. */
    @JvmField val subtitlePicker: ResultLauncher = subtitleLauncher

    fun getArgs(): PlayerTvArgs = getChannelArgs()

    fun showNextEpisode(episode: Episode) = playNextEpisode(this, episode)

    companion object {
        @JvmField
        var playPauseId = R.id.exo_play_pause

        /** The next-episode overlay's play-now button and its countdown's end. */
        @JvmStatic
        fun showNextEpisode(fragment: PlayerTvFragment, episode: Episode) = playNextEpisode(fragment, episode)

        /** Texto de subtítulo para un episodio (temporada y episodio) */
        @JvmStatic
        fun episodeSubtitle(fragment: PlayerTvFragment, episode: Episode): String {
            var title = episode.title
            if (title == null) {
                title = fragment.getString(R.string.episode_number, episode.number)
            }
            val season = episode.season
            var text: String? = null
            if (season != null) {
                val seasonNumber = season.number
                val number: Int? = if (seasonNumber <= 0) null else seasonNumber
                if (number != null) {
                    text = fragment.getString(R.string.player_subtitle_tv_show, number, episode.number, title)
                }
            }
            if (text == null) {
                text = fragment.getString(R.string.player_subtitle_tv_show_episode_only, episode.number, title)
            }
            return text
        }

        @JvmStatic
        fun playNextEpisode(fragment: PlayerTvFragment, nextEpisode: Episode) {
            fragment.cancelSwitchJob()
            val nextLayout = fragment.viewBinding?.nextEpisodeOverlay as PlayerLayoutBinding?
            val overlayRoot: View? = nextLayout?.root
            if (overlayRoot != null) {
                overlayRoot.visibility = View.GONE
            }
            CoroutineLauncher.launch(
                PlayerConfig.getCoroutineScope(fragment.viewLifecycleOwner), null, 0,
                PlayEpisodeTask(fragment, nextEpisode, null), 3
            )
        }

        @JvmStatic
        fun resetPlaybackState(fragment: PlayerTvFragment) {
            fragment.pendingSwitchJob?.cancel(null)
            fragment.pendingSwitchJob = null
            val tracker = fragment.stallTracker
            tracker.count = 0
            tracker.lastEvent = null
            fragment.isSwitchingSource = false
            fragment.switchDeadline = 0L
            fragment.failedServerIds.clear()
            fragment.serverRetryCount = 0
        }

        /** Reintenta el mismo canal con espera creciente; los errores de DRM no se reintentan */
        @JvmStatic
        fun onPlaybackError(fragment: PlayerTvFragment, errorMessage: String) {
            if (fragment.isTvChannel() && !errorMessage.contains("DRM", ignoreCase = true) &&
                !errorMessage.contains("NO_LICENSE", ignoreCase = true)
            ) {
                fragment.retryJob?.cancel(null)
                fragment.retryJob = null
                if (!fragment.retriesExhausted) {
                    val reconnectJob = fragment.reconnectJob
                    if (reconnectJob == null || !reconnectJob.isActive()) {
                        val count = fragment.retryCount
                        val maxRetries = fragment.maxRetries
                        if (count >= maxRetries) {
                            fragment.retriesExhausted = true
                            val overlay = fragment.viewBinding?.loadingOverlay as FrameLayout?
                            if (overlay != null) {
                                overlay.visibility = View.GONE
                            }
                            Toast.makeText(
                                fragment.requireContext(),
                                "Canal no disponible temporalmente. Intenta más tarde.",
                                Toast.LENGTH_LONG
                            ).show()
                        } else {
                            val retryNumber = count + 1
                            fragment.retryCount = retryNumber
                            val delayMs = retryNumber * 3000L
                            val delaySeconds = delayMs / 1000
                            Toast.makeText(
                                fragment.requireContext(),
                                "⟳ Reintentando canal... ($retryNumber/$maxRetries)",
                                Toast.LENGTH_SHORT
                            ).show()
                            val channelSnapshot = fragment.currentChannel
                            fragment.reconnectJob = CoroutineLauncher.launch(
                                PlayerConfig.getCoroutineScope(fragment.viewLifecycleOwner), null, 0,
                                RetryChannelTask(delayMs, fragment, channelSnapshot, retryNumber, null), 3
                            )
                        }
                    }
                }
            }
        }

        /** The web client's rule for a navigation of the source's page ([pageUrl], the source's URL). */
        @JvmStatic
        fun shouldBlockUrl(fragment: PlayerTvFragment, pageUrl: String?, url: String?): Boolean = isBlockedUrl(fragment, pageUrl, url)

        /** Indica si la URL pedida por la página web debe bloquearse (publicidad o destino inseguro) */
        @JvmStatic
        fun isBlockedUrl(fragment: PlayerTvFragment, pageUrl: String?, url: String?): Boolean {
            var blocked = true
            if (url != null && !url.isBlank()) {
                val uri = Uri.parse(url)
                if (UrlSafety.isSafeWebUri(uri)) {
                    val adDomains = listOf(
                        "doubleclick.net", "googlesyndication.com", "adservice.google.com",
                        "admob.com", "adsense.com", "adserver", "adclick", "adnetwork", "taboola.com", "outbrain.com",
                        "revcontent.com", "propellerads.com", "mgid.com"
                    )
                    if (adDomains.any { url.contains(it, ignoreCase = true) }) {
                        return blocked
                    }
                    if (!url.contains("ads", true) && !url.contains("/ads/", true) && !url.contains("/ad/", true) &&
                        !url.contains("banner", true) && !url.contains("pop.js", true) &&
                        !url.contains("popup.js", true) && !url.contains("banner", true) &&
                        !url.contains("pop", true) && UrlMatcher.matches(pageUrl, url)
                    ) {
                        blocked = false
                    }
                }
            }
            return blocked
        }

        @JvmStatic
        fun switchToAlternateSource(fragment: PlayerTvFragment, code: Int, message: String?) {
            if (!fragment.isSwitchingSource && fragment.canFailover()) {
                fragment.pendingSwitchJob?.cancel(null)
                fragment.pendingSwitchJob = null
                val current = fragment.currentChannel ?: return
                if (fragment.isStableProvider()) {
                    DefaultProvider.markUnstable(current)
                }
                fragment.failedServerIds.add(current.id)
                val candidates = fragment.pickServers(true)
                val next = candidates.firstOrNull()
                if (next == null) {
                    fragment.isSwitchingSource = false
                    (fragment.viewBinding!!.loadingOverlay as FrameLayout).visibility = View.GONE
                    Toast.makeText(
                        fragment.requireContext(), "No hay otra fuente estable disponible.", Toast.LENGTH_LONG
                    ).show()
                    return
                }
                val activePlayer = fragment.player ?: return
                val position = activePlayer.getCurrentPosition().coerceAtLeast(0L)
                val duration = activePlayer.getDuration()
                fragment.isSwitchingSource = true
                fragment.sourceReady = false
                val tracker = fragment.stallTracker
                tracker.count = 0
                tracker.lastEvent = null
                fragment.switchDeadline = SystemClock.elapsedRealtime() + 10000L
                PlayerUtils.describeError(code, message)
                val currentExtras = current.extras
                if (currentExtras != null) {
                    currentExtras["extractor"] as String?
                }
                val nextExtras = next.extras
                if (nextExtras != null) {
                    nextExtras["extractor"] as String?
                }
                val statusMsg = if (fragment.isStableProvider() && candidates.size > 1) {
                    "Servidor inestable. Buscando la fuente estable más rápida…"
                } else {
                    "Servidor inestable. Cambiando a ${next.name}…"
                }
                Toast.makeText(fragment.requireContext(), statusMsg, Toast.LENGTH_SHORT).show()
                if (duration > 0L && duration != -9223372036854775807L) {
                    fragment.getChannelViewModel().savePosition(position, duration)
                }
                if (fragment.isStableProvider()) {
                    fragment.getChannelViewModel().switchToAnySource(candidates, position)
                } else {
                    fragment.getChannelViewModel().switchToSource(next, position)
                }
            }
        }

        @JvmStatic
        fun onBufferingChanged(fragment: PlayerTvFragment, isBuffering: Boolean) {
            if (!isBuffering) {
                fragment.retryJob?.cancel(null)
                fragment.retryJob = null
            } else if (fragment.isTvChannel() && fragment.retryCount != 0 && !fragment.retriesExhausted) {
                val retryJob = fragment.retryJob
                if (retryJob == null || !retryJob.isActive()) {
                    fragment.retryJob = CoroutineLauncher.launch(
                        PlayerConfig.getCoroutineScope(fragment.viewLifecycleOwner), null, 0,
                        BufferingWatchdogTask(fragment, null), 3
                    )
                }
            }
        }

        /** Pide el PIN parental antes de abrir canales para adultos */
        @JvmStatic
        fun requestChannelAccess(fragment: PlayerTvFragment, movie: Movie) {
            if (movie.extras["is_adult"] != true) {
                if (!ChannelCatalog.requiresPin(movie.name)) {
                    fragment.prepareChannel(movie)
                    return
                }
            }
            val validationCallback = ChannelCallback(fragment, 3, movie)
            val input = EditText(fragment.requireContext())
            input.hint = "Ingresa el PIN"
            input.inputType = 18
            input.maxLines = 1
            input.setPadding(40, 20, 40, 20)
            AlertDialog.Builder(fragment.requireContext()).setTitle("Contenido para adultos \uD83D\uDD1E")
                .setMessage("Este canal requiere PIN parental para ser visto.")
                .setView(input)
                .setPositiveButton("Confirmar", PinConfirmListener(input, validationCallback, fragment, 0))
                .setNegativeButton("Cancelar", null)
                .show()
        }

        @JvmStatic
        fun bindController(view: PlayerView): ControllerBinding {
            val controller = view.findViewById<View>(R.id.cl_exo_controller)
            var missingId = R.id.btn_categories
            run views@{
                val btnCategories = Bindings.findChildViewById(controller, R.id.btn_categories) as ImageButton?
                    ?: return@views
                missingId = R.id.btn_exo_aspect_ratio
                val btnAspectRatio = Bindings.findChildViewById(controller, R.id.btn_exo_aspect_ratio) as ImageView?
                    ?: return@views
                missingId = R.id.btn_exo_external_player
                if ((Bindings.findChildViewById(controller, R.id.btn_exo_external_player) as ImageView?) == null) {
                    return@views
                }
                missingId = R.id.btn_exo_server_switch
                val btnServerSwitch = Bindings.findChildViewById(controller, R.id.btn_exo_server_switch) as ImageButton?
                    ?: return@views
                missingId = R.id.btn_next_channel
                val btnNextChannel = Bindings.findChildViewById(controller, R.id.btn_next_channel) as ImageButton?
                    ?: return@views
                missingId = R.id.btn_prev_channel
                val btnPrevChannel = Bindings.findChildViewById(controller, R.id.btn_prev_channel) as ImageButton?
                    ?: return@views
                val root = controller as ConstraintLayout
                missingId = R.id.exo_bottom_bar
                if ((Bindings.findChildViewById(controller, R.id.exo_bottom_bar) as ConstraintLayout?) == null) {
                    return@views
                }
                missingId = R.id.exo_controls_background
                if (Bindings.findChildViewById(controller, R.id.exo_controls_background) == null) {
                    return@views
                }
                missingId = R.id.exo_duration
                if ((Bindings.findChildViewById(controller, R.id.exo_duration) as TextView?) == null) {
                    return@views
                }
                missingId = R.id.exo_play_pause
                if ((Bindings.findChildViewById(controller, R.id.exo_play_pause) as ImageView?) == null) {
                    return@views
                }
                missingId = R.id.exo_position
                if ((Bindings.findChildViewById(controller, R.id.exo_position) as TextView?) == null) {
                    return@views
                }
                missingId = R.id.exo_progress
                val exoProgress = Bindings.findChildViewById(controller, R.id.exo_progress) as DefaultTimeBar?
                    ?: return@views
                missingId = R.id.exo_settings
                val exoSettings = Bindings.findChildViewById(controller, R.id.exo_settings) as ImageView?
                    ?: return@views
                missingId = R.id.tv_btn_categories_label
                if ((Bindings.findChildViewById(controller, R.id.tv_btn_categories_label) as TextView?) == null) {
                    return@views
                }
                missingId = R.id.tv_exo_subtitle
                val tvSubtitle = Bindings.findChildViewById(controller, R.id.tv_exo_subtitle) as TextView?
                    ?: return@views
                missingId = R.id.tv_exo_title
                val tvTitle = Bindings.findChildViewById(controller, R.id.tv_exo_title) as TextView?
                    ?: return@views
                missingId = R.id.tv_time_separator
                if ((Bindings.findChildViewById(controller, R.id.tv_time_separator) as TextView?) == null) {
                    return@views
                }
                return ControllerBinding(
                    root, btnCategories, btnAspectRatio, btnServerSwitch, btnNextChannel, btnPrevChannel,
                    exoProgress, exoSettings, tvSubtitle, tvTitle
                )
            }
            throw NullPointerException(
                "Missing required view with ID: " + controller.resources.getResourceName(missingId)
            )
        }

        @JvmStatic
        fun findHeaderIgnoreCase(key: String, headers: Map<*, *>): String? {
            val entry = headers.entries.firstOrNull { (it.key as String?).equals(key, ignoreCase = true) }
            return if (entry != null) entry.value as String? else null
        }

        /** Aplica la preferencia de buffering extra (activada por defecto) */
        @JvmStatic
        fun applyBufferingPreference(fragment: PlayerTvFragment) {
            var enableExtra: Boolean? = null
            if (PlayerConfig.prefs.contains("FORCE_EXTRA_BUFFERING")) {
                enableExtra = PlayerConfig.prefs.getBoolean("FORCE_EXTRA_BUFFERING", false)
            }
            fragment.switchExtraBuffering(enableExtra ?: true)
        }
    }
}
