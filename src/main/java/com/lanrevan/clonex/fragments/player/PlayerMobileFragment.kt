package com.lanrevan.clonex.fragments.player

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.core.content.ContextCompat
import app.core.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.core.loadPlayerUi
import app.core.loadResumePosition
import app.core.reportBuffering
import app.core.ViewModelFactory
import app.core.updateWatchStatusJob
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.util.MimeTypes
import com.lanrevan.clonex.R
import com.lanrevan.clonex.database.AppDatabase
import com.lanrevan.clonex.databinding.ContentExoControllerMobileBinding
import com.lanrevan.clonex.databinding.FragmentPlayerMobileBinding
import com.lanrevan.clonex.fragments.player.settings.PlayerSettingsView
import app.core.SettingsPage
import app.core.OpenSubtitlesItem
import app.core.PlayerCallbackFunction
import app.core.PlayerSubtitleLambda
import android.content.Intent
import android.provider.OpenableColumns
import core.ResultContract
import core.ResultLauncher
import app.core.Subtitle2
import app.core.label
import java.io.File
import com.lanrevan.clonex.models.Episode
import com.lanrevan.clonex.models.Movie
import com.lanrevan.clonex.models.Video
import com.lanrevan.clonex.utils.LegacyCodecSelector
import com.lanrevan.clonex.utils.MediaServer
import com.lanrevan.clonex.utils.PlaybackSecurityWorkaround
import common.AppSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch

/**
 * The phone player: resolves the video of its arguments through [PlayerViewModel], plays it with
 * ExoPlayer from the saved position, keeps the watch history, switches servers when one fails and
 * offers the next episode when an episode ends.
 */
class PlayerMobileFragment : Fragment() {

    @JvmField var binding: FragmentPlayerMobileBinding? = null
    @JvmField var player: ExoPlayer? = null
    @JvmField var overlayJob: Job? = null
    @JvmField var currentServer: Video.Server? = null
    @JvmField var isPlaybackActive = false
    @JvmField var serverSwitchJob: Job? = null
    @JvmField var serverSwitchInProgress = false
    /** The servers of the video, as the view model loaded them (the settings panel picks among them). */
    @JvmField var servers: List<Video.Server> = emptyList()
    /** Set when the user picks a server: until then a switch is the user's, not the buffering watcher's. */
    @JvmField var serverSwitchDeadline = 0L
    /** The video playing, and the subtitle files fetched for it from the subtitle search. */
    @JvmField var currentVideo: Video? = null
    @JvmField val loadedSubtitles = mutableListOf<MediaItem.SubtitleConfiguration>()
    /** The web client's page-script loop of a "webview" source (PlayerWebClient mode 0), on [mainHandler]. */
    @JvmField var loadTimeoutRunnable: Runnable? = null
    @JvmField val mainHandler = android.os.Handler(android.os.Looper.getMainLooper())

    /** The player still shows its view. */
    fun isActive(): Boolean = isAdded && binding != null

    /** A live channel's delayed retry (LivePlayerUpdater), cleared when it runs. */
    @JvmField var retryJob: Job? = null
    /** How long a video may take to start before its failed starts are forgotten (PlayerMobileSyncTask). */
    @JvmField var loadTimeoutMs = 15_000L
    /** The failed starts of the video so far, and whether they ran out; PlayerMobileSyncTask clears both. */
    @JvmField var retryCount = 0
    @JvmField var retriesExhausted = false
    /** PlayerMobileSyncTask's wait, cleared when it ends. */
    @JvmField var networkRetryJob: Job? = null
    /** PlaybackPollCoroutine's watch of the gap between playback and buffer (pollPlayback). */
    @JvmField var autoSwitch = true
    @JvmField var isFirstLoad = false
    @JvmField var isBackgrounded = false
    /** How many ticks in a row the gap has not grown since a large one was seen. */
    @JvmField var qualityLevel = 0
    /** The gap (ms) the last tick measured. */
    @JvmField var lastSeekPosition = 0L
    @JvmField var lastUpdateMs = 0L
    @JvmField var lastPositionMs = 0L
    /** Ids of the servers already played, which a prefetch skips. */
    @JvmField val triedChannels: MutableSet<String> = mutableSetOf()

    /** The switch watch runs while another server is left to switch to. */
    fun isAutoSwitchEnabled(): Boolean = autoSwitch && servers.size > 1

    /** After a large gap, one more tick whose gap is no larger than the last; else none. */
    fun nextRetryCount(lastGap: Long, gap: Long, backgrounded: Boolean, level: Int): Int =
        if (backgrounded && gap <= lastGap) level + 1 else 0

    fun isReady(): Boolean = isAdded

    val args: PlayerMobileFragmentArgs by lazy { PlayerMobileFragmentArgs.fromBundle(requireArguments()) }
    val channelArgs: PlayerMobileFragmentArgs get() = args
    /** The current provider's database, which the detail, season, favourites and history screens read. */
    @JvmField val databaseLazy: Lazy<AppDatabase> = lazy {
        AppDatabase.versionInfo.getDatabaseFor(requireContext(), AppSettings.getCurrentSource().name)
    }

    val playerViewModel: PlayerViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory(15, this)).get(PlayerViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val newBinding = FragmentPlayerMobileBinding.inflate(inflater, container, false)
        binding = newBinding
        return newBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = binding!!
        val trackSelector = DefaultTrackSelector(requireContext())
        trackSelector.setParameters(
            trackSelector.buildUponParameters().setPreferredAudioLanguage("es").setPreferredTextLanguage("es")
        )
        val renderersFactory = DefaultRenderersFactory(requireContext())
            .setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER)
            .setEnableDecoderFallback(true)
        // Old devices (API 22 and below) and emulators get the logging codec selector.
        if (PlaybackSecurityWorkaround.INSTANCE.shouldForceInsecureDecoderComponents()) {
            renderersFactory.setMediaCodecSelector(LegacyCodecSelector.INSTANCE)
        }
        val newPlayer = ExoPlayer.Builder(requireContext(), renderersFactory).setTrackSelector(trackSelector).build()
        player = newPlayer
        binding.pvPlayer.player = newPlayer
        binding.settings.player = newPlayer
        binding.settings.subtitleView = binding.pvPlayer.subtitleView
        @Suppress("UNCHECKED_CAST")
        binding.settings.onServerSelected = PlayerCallbackFunction(this, 1) as (PlayerSettingsView.Settings.Server) -> Unit
        binding.settings.onOpenSubtitleSelected = PlayerCallbackFunction(this, 0)
        binding.settings.onLocalSubtitlesClicked = PlayerSubtitleLambda(this, 1)
        playerViewModel.subtitlesDir = File(requireContext().cacheDir, "subtitles")
        playerViewModel.foundSubtitles?.let { showFoundSubtitles(it) }
        newPlayer.addListener(playbackListener)

        val controller = controller()
        controller.tvExoTitle.text = args.title
        controller.tvExoSubtitle.text = args.subtitle
        controller.btnExoBack.setOnClickListener { requireActivity().onBackPressed() }
        controller.exoPlayPause.setOnClickListener {
            val p = player ?: return@setOnClickListener
            if (p.isPlaying) p.pause() else p.play()
            updatePlayPauseIcon(controller.exoPlayPause)
        }
        controller.btnExoServerSwitch.setOnClickListener { switchToNextServer(this, newPlayer.currentPosition, "user") }
        // The settings button opens the settings panel on its main page.
        controller.exoSettings.setOnClickListener {
            binding.settings.showSettings(SettingsPage.MAIN)
            binding.settings.visibility = View.VISIBLE
        }

        viewLifecycleOwner.lifecycleScope.launch {
            playerViewModel.eventFlow.collect { event ->
                when (event) {
                    is PlayerViewModel.Event.ServersLoaded -> {
                        servers = event.servers
                        publishServerList(event.servers)
                    }
                    is PlayerViewModel.Event.VideoReady -> startPlayback(event.video, event.server, event.startPositionMs)
                    is PlayerViewModel.Event.Failed ->
                        Toast.makeText(requireContext(), R.string.player_no_servers, Toast.LENGTH_LONG).show()
                    is PlayerViewModel.Event.SubtitlesLoaded -> showFoundSubtitles(event.subtitles)
                    is PlayerViewModel.Event.SubtitlesError -> showFoundSubtitles(emptyList())
                    is PlayerViewModel.Event.SubtitleLoaded -> addSubtitle(event.subtitle, event.uri)
                    is PlayerViewModel.Event.SubtitleLoadFailed ->
                        Toast.makeText(requireContext(), event.error.message ?: event.error.toString(), Toast.LENGTH_LONG).show()
                    else -> Unit
                }
            }
        }
    }

    fun controller(): ContentExoControllerMobileBinding =
        ContentExoControllerMobileBinding.bind(binding!!.pvPlayer.findViewById<View>(R.id.cl_exo_controller)!!)

    /** Puts the servers in the playlist metadata, where the settings view lists them. */
    fun publishServerList(servers: List<Video.Server>) {
        val extras = Bundle()
        extras.putParcelableArray(PlayerSettingsView.Settings.KEY_MEDIA_SERVERS, servers.map { MediaServer(it.id, it.name) }.toTypedArray())
        player?.playlistMetadata = MediaMetadata.Builder().setTitle("Available servers").setExtras(extras).build()
    }

    /** Hands the resolved stream to the player, with the headers the host wants, from [startPositionMs]. */
    fun startPlayback(video: Video, server: Video.Server, startPositionMs: Long) {
        val activePlayer = player ?: return
        currentServer = server
        triedChannels.add(server.id)
        serverSwitchInProgress = false
        val headers = LinkedHashMap<String, String>()
        video.referer?.let { headers["Referer"] = it }
        video.headers?.let { headers.putAll(it) }
        val httpFactory = DefaultHttpDataSource.Factory()
            .setAllowCrossProtocolRedirects(true)
            .setUserAgent(headers.remove("User-Agent") ?: USER_AGENT)
            .setDefaultRequestProperties(headers)
        val sourceFactory = DefaultMediaSourceFactory(DefaultDataSource.Factory(requireContext(), httpFactory))
        currentVideo = video
        val built = buildMediaItem(video, server, args.title)
        val mediaItem = built.buildUpon()
            .setSubtitleConfigurations(built.localConfiguration!!.subtitleConfigurations + loadedSubtitles)
            .build()
        activePlayer.setMediaSource(sourceFactory.createMediaSource(mediaItem))
        activePlayer.prepare()
        activePlayer.playWhenReady = true
        isPlaybackActive = true
        loadResumePosition(startPositionMs)
    }

    /** Lists a subtitle search's hits on the settings panel's OpenSubtitles page. */
    fun showFoundSubtitles(subtitles: List<Subtitle2>) {
        playerViewModel.foundSubtitles = subtitles
        binding?.settings?.openSubtitles = subtitles
        OpenSubtitlesItem.show(subtitles)
    }

    /** Plays on with a fetched subtitle file added to the video, shown at once. */
    fun addSubtitle(subtitle: Subtitle2, uri: Uri) {
        val video = currentVideo ?: return
        val server = currentServer ?: return
        loadedSubtitles.replaceAll { it.buildUpon().setSelectionFlags(0).build() }
        loadedSubtitles += subtitleConfiguration(subtitle, uri)
        startPlayback(video, server, player?.currentPosition ?: 0L)
    }

    /** The "Cargar desde el dispositivo" row's document picker (PlayerSubtitleLambda kind 1). */
    @JvmField val localSubtitlePicker: ResultLauncher =
        registerForActivityResult(ResultContract(0)) { uri -> uri?.let { addLocalSubtitle(it) } }

    /**
     * Plays on with a picked subtitle file added to the video, shown at once: it keeps the read
     * grant, is named by its display name (else its address) and is the only default track.
     */
    fun addLocalSubtitle(uri: Uri) {
        val video = currentVideo ?: return
        val server = currentServer ?: return
        val resolver = requireContext().contentResolver
        runCatching { resolver.takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION) }
        val name = runCatching {
            resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { if (it.moveToFirst()) it.getString(0) else null }
        }.getOrNull() ?: uri.toString()
        val mimeType = when (name.substringAfterLast('.').lowercase()) {
            "vtt" -> MimeTypes.TEXT_VTT
            "ssa", "ass" -> MimeTypes.TEXT_SSA
            "ttml", "xml", "dfxp" -> MimeTypes.APPLICATION_TTML
            else -> MimeTypes.APPLICATION_SUBRIP
        }
        loadedSubtitles.replaceAll { it.buildUpon().setSelectionFlags(0).build() }
        loadedSubtitles += MediaItem.SubtitleConfiguration.Builder(uri)
            .setLabel(name)
            .setMimeType(mimeType)
            .setSelectionFlags(C.SELECTION_FLAG_DEFAULT)
            .build()
        startPlayback(video, server, player?.currentPosition ?: 0L)
    }

    /** The provider whose database the player keeps (PlayerSubtitleLambda kind 0 looks it up). */
    fun getCurrentChannel(): String = AppSettings.getCurrentSource().name

    /** Whether the stream playing is live (a channel). */
    fun isLiveChannel(): Boolean = player?.isCurrentMediaItemLive == true

    /** Drops the pending switch of the buffering watcher. */
    fun resetRetryState() {
        serverSwitchJob?.cancel()
        serverSwitchJob = null
    }

    fun resetServerSwitchState() {
        serverSwitchInProgress = false
    }

    /** Seeks to the position the resume loader found; zero starts from the beginning. */
    fun restoreResumePosition(positionMs: Long) {
        if (positionMs > 0L) player?.seekTo(positionMs)
    }

    fun hasAlternateServers(): Boolean {
        val servers = playerViewModel.servers
        return servers.size > servers.indexOf(currentServer) + 1
    }

    /** Saves the watch history of the video off the main thread, to its end even when Back closes the player. */
    fun saveWatchStatus(completed: Boolean) {
        val p = player ?: return
        if (p.duration == C.TIME_UNSET || p.duration <= 0L) return
        val position = p.currentPosition
        val duration = p.duration
        lifecycleScope.launch(Dispatchers.IO + NonCancellable) {
            storeMovie()
            updateWatchStatusJob(this@PlayerMobileFragment, !completed, completed, position, duration)
        }
    }

    /**
     * The movie screen only updates a stored row, and the watch status job writes only to one: a
     * movie played for the first time is stored from the player's arguments. (Episodes are stored
     * by the season screen.)
     */
    fun storeMovie() = storeMovie(databaseLazy.value, args.type)

    fun updatePlayPauseIcon(playPauseIcon: ImageView?) {
        playPauseIcon ?: return
        val icon = if (player?.isPlaying == true) R.drawable.exo_icon_pause else R.drawable.exo_icon_play
        playPauseIcon.setImageDrawable(ContextCompat.getDrawable(requireContext(), icon))
    }

    fun getEpisodeTitle(episode: Episode): String {
        val title = episode.title ?: getString(R.string.episode_number, episode.number)
        val season = episode.season?.number?.takeIf { it > 0 }
        return if (season != null) {
            getString(R.string.player_subtitle_tv_show, season, episode.number, title)
        } else {
            getString(R.string.player_subtitle_tv_show_episode_only, episode.number, title)
        }
    }

    fun cancelOverlayJob() {
        overlayJob?.cancel()
        overlayJob = null
    }

    private val playbackListener = object : Player.Listener {
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            binding?.let { updatePlayPauseIcon(controller().exoPlayPause) }
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            val p = player ?: return
            if (playbackState == Player.STATE_BUFFERING && p.playWhenReady) {
                val server = currentServer ?: return
                serverSwitchJob?.cancel()
                serverSwitchJob = viewLifecycleOwner.lifecycleScope.launch {
                    reportBuffering(this@PlayerMobileFragment, server.id, p.currentPosition, p.bufferedPosition, p.currentPosition.toInt())
                }
            } else if (playbackState == Player.STATE_ENDED) {
                saveWatchStatus(completed = true)
                viewLifecycleOwner.lifecycleScope.launch { loadPlayerUi(this@PlayerMobileFragment, this) }
            }
        }

        override fun onPlayerError(error: PlaybackException) {
            switchToNextServer(this@PlayerMobileFragment, player?.currentPosition ?: 0L, error.errorCodeName)
        }
    }

    override fun onPause() {
        super.onPause()
        saveWatchStatus(completed = false)
        player?.pause()
    }

    override fun onDestroyView() {
        cancelOverlayJob()
        binding?.settings?.player = null
        player?.release()
        player = null
        binding = null
        super.onDestroyView()
    }

    companion object {
        /** A page's request the web player refuses: no web address, or an ad host. */
        @JvmStatic
        fun isBlockedUrl(fragment: PlayerMobileFragment, url: String): Boolean =
            !core.UrlSafety.isSafeVideoUrl(url, false)

        const val USER_AGENT =
            "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/134.0.0.0 Safari/537.36"

        @JvmStatic
        fun getDatabase(fragment: PlayerMobileFragment): AppDatabase = fragment.databaseLazy.value

        /** A fetched search hit's file as a subtitle track, shown at once (the TV player adds it too). */
        @JvmStatic
        fun subtitleConfiguration(subtitle: Subtitle2, uri: Uri): MediaItem.SubtitleConfiguration =
            MediaItem.SubtitleConfiguration.Builder(uri)
                .setLabel(subtitle.label)
                .setLanguage(subtitle.iso639 ?: subtitle.subLanguageId)
                .setMimeType(if (subtitle.subFormat == "vtt") MimeTypes.TEXT_VTT else MimeTypes.APPLICATION_SUBRIP)
                .setSelectionFlags(C.SELECTION_FLAG_DEFAULT)
                .build()

        /** Stores a movie played for the first time in [database] (the TV player's view model calls it too). */
        @JvmStatic
        fun storeMovie(database: AppDatabase, videoType: Video.Type) {
            val type = videoType as? Video.Type.Movie ?: return
            val dao = database.getItemDao()
            if (dao.getById(type.id) == null) {
                dao.insert(Movie(id = type.id, title = type.title, released = type.releaseDate.ifEmpty { null }, poster = type.poster.ifEmpty { null }))
            }
        }

        /** The media item of a resolved stream: its type, its subtitles and the server it came from. */
        @JvmStatic
        fun buildMediaItem(video: Video, server: Video.Server, title: String): MediaItem {
            val extras = Bundle()
            extras.putString(PlayerSettingsView.Settings.KEY_MEDIA_SERVER_ID, server.id)
            val type = video.type?.lowercase()
            val mimeType = when {
                type == "hls" || video.source.contains(".m3u8") -> MimeTypes.APPLICATION_M3U8
                type == "dash" || video.source.contains(".mpd") -> MimeTypes.APPLICATION_MPD
                else -> null
            }
            val subtitles = video.subtitles.map {
                MediaItem.SubtitleConfiguration.Builder(Uri.parse(it.url))
                    .setLabel(it.label)
                    .setMimeType(if (it.url.contains(".vtt")) MimeTypes.TEXT_VTT else MimeTypes.APPLICATION_SUBRIP)
                    .build()
            }
            return MediaItem.Builder()
                .setUri(video.source)
                .setMimeType(mimeType)
                .setSubtitleConfigurations(subtitles)
                .setMediaMetadata(MediaMetadata.Builder().setTitle(title).setExtras(extras).build())
                .build()
        }

        /** Plays the next episode in place of the one that ended. */
        @JvmStatic
        fun playNextEpisode(fragment: PlayerMobileFragment, episode: Episode) {
            fragment.binding?.nextEpisodeOverlay?.root?.visibility = View.GONE
            val tvShow = episode.tvShow
            val type = Video.Type.Episode(
                episode.id, episode.number, episode.title, episode.poster,
                Video.Type.Episode.TvShow(tvShow?.id ?: "", tvShow?.title ?: "", tvShow?.poster, tvShow?.banner),
                Video.Type.Episode.Season(episode.season?.number ?: 0, episode.season?.title),
            )
            fragment.binding?.let { fragment.controller().tvExoSubtitle.text = fragment.getEpisodeTitle(episode) }
            fragment.playerViewModel.resumeTime = 0L
            fragment.loadedSubtitles.clear()
            fragment.playerViewModel.setVideo(type, episode.id)
        }

        /** Tries the servers after the failing one, from the same position; none left shows an error. */
        @JvmStatic
        fun switchToNextServer(fragment: PlayerMobileFragment, position: Long, reason: String) {
            fragment.serverSwitchJob?.cancel()
            fragment.serverSwitchJob = null
            val servers = fragment.playerViewModel.servers
            val index = servers.indexOf(fragment.currentServer)
            val rest = servers.drop(index + 1)
            if (rest.isEmpty()) {
                Toast.makeText(fragment.requireContext(), R.string.player_no_servers, Toast.LENGTH_LONG).show()
                return
            }
            fragment.serverSwitchInProgress = true
            fragment.playerViewModel.loadServers(rest, position)
        }
    }
}
