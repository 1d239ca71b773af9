package com.lanrevan.clonex.fragments.player

import android.net.Uri
import androidx.lifecycle.ViewModel
import app.core.Subtitle2
import app.core.uriLoadJob as fetchSubtitleJob
import app.core.SubtitleSearchApi
import app.core.VideoContentLoader
import com.lanrevan.clonex.database.AppDatabase
import com.lanrevan.clonex.models.Video
import com.lanrevan.clonex.models.WatchItem
import com.lanrevan.clonex.providers.Provider
import common.AppSettings
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.GZIPInputStream

/**
 * Resolves what the player plays: the current provider's servers for the video, then the first
 * server whose stream the provider (and its extractor) can resolve. Results reach the player
 * fragments as [Event]s.
 */
class PlayerViewModel(
    videoType: Video.Type,
    id: String,
    private val database: AppDatabase,
) : ViewModel() {

    sealed class Event {
        object ServersRequested : Event()
        data class ServersLoaded(val servers: List<Video.Server>) : Event()
        data class VideoReady(val video: Video, val server: Video.Server, val startPositionMs: Long) : Event()
        data class Failed(val stage: String, val error: Throwable) : Event()

        /** The subtitle search of the video (VideoContentLoader): under way, its hits, its failure. */
        object SubtitlesLoading : Event()
        data class SubtitlesLoaded(val subtitles: List<Subtitle2>) : Event()
        data class SubtitlesError(val error: Exception) : Event()

        /** One found subtitle fetched for the player (uriLoadJob): under way, its file, its failure. */
        object SubtitleLoading : Event()
        data class SubtitleLoaded(val subtitle: Subtitle2, val uri: Uri) : Event()
        data class SubtitleLoadFailed(val error: Exception, val subtitle: Subtitle2) : Event()

        /** A source asked of the current provider (VideoSourceLoader2): under way, its video, its failure. */
        data class SourceLoading(val request: app.core.Ds0Request) : Event()
        data class SourceReady(val video: Video, val request: app.core.Ds0Request, val startPositionMs: Long) : Event()
        data class SourceFailed(val error: Exception, val request: app.core.Ds0Request) : Event()
    }

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    val eventChannel = Channel<Event>(Channel.UNLIMITED)

    /** The videos resolved by VideoSourceLoader2, by the id they were asked for. */
    @JvmField val cache: MutableMap<String, Any?> = java.util.concurrent.ConcurrentHashMap()
    val eventFlow: Flow<Event> = eventChannel.receiveAsFlow()

    /** Kept across server switches; only a non-null time passed in replaces it. */
    var resumeTime = 0L
    var videoType: Video.Type = videoType
        private set
    var videoId: String = id
        private set
    var servers: List<Video.Server> = emptyList()
        private set
    var serverJob: Job? = null
    var streamJob: Job? = null

    /** The subtitle search's hits for the video, once it answered (kept for a recreated player view). */
    var foundSubtitles: List<Subtitle2>? = null

    /** Where fetched subtitle files go (the player sets its cache folder). */
    var subtitlesDir: File
        get() = subtitleFolder
        set(value) { subtitleFolder = value }

    init {
        eventChannel.trySend(Event.ServersRequested)
        setVideo(videoType, id)
    }

    /**
     * The current provider by the rule of the screens that open the player
     * (AppSettings.getCurrentSource): "PPV.TO" is DefaultProvider, nothing saved TvProvider. An
     * event's id goes to the events' source whatever provider is current.
     */
    fun currentProvider(): Provider =
        if (videoId.startsWith("fctvevent-")) app.core.EventosRepository.INSTANCE else AppSettings.getCurrentSource()

    /** Switches to another video (the next episode, say) and loads its servers again. */
    fun setVideo(newVideoType: Video.Type, newId: String) {
        cancelJobs()
        videoType = newVideoType
        videoId = newId
        // The subtitle search runs beside the servers' load, and nothing cancels it.
        scope.launch { VideoContentLoader(newVideoType, this@PlayerViewModel) }
        streamJob = scope.launch {
            val found = try {
                withContext(Dispatchers.IO) { currentProvider().getServers(newId, newVideoType) }
            } catch (e: Throwable) {
                if (e is CancellationException) throw e
                // A provider's TODO() (NotImplementedError) or missing native library (LinkageError) fails the same way.
                eventChannel.trySend(Event.Failed("servers", e))
                return@launch
            }
            servers = found
            eventChannel.trySend(Event.ServersLoaded(found))
            if (found.isEmpty()) {
                eventChannel.trySend(Event.Failed("servers", Exception("No hay servidores disponibles")))
            } else {
                resolveFirst(found)
            }
        }
    }

    /** Plays one server the user chose. */
    fun playServer(server: Video.Server, time: Long?) {
        loadServers(listOf(server), time)
    }

    /** Plays the first of [list] that resolves; an empty list changes nothing. */
    fun loadServers(list: List<Video.Server>, time: Long?) {
        if (list.isEmpty()) return
        if (time != null) resumeTime = maxOf(time, 0L)
        cancelJobs()
        serverJob = scope.launch { resolveFirst(list) }
    }

    private suspend fun resolveFirst(list: List<Video.Server>) {
        var lastError: Throwable = Exception("No hay servidores disponibles")
        for (server in list) {
            try {
                val video = withContext(Dispatchers.IO) { currentProvider().getVideo(server) }
                eventChannel.trySend(Event.VideoReady(video, server, resumeTime))
                return
            } catch (e: Throwable) {
                if (e is CancellationException) throw e
                lastError = e
            }
        }
        eventChannel.trySend(Event.Failed("parallel_extraction", lastError))
    }

    /**
     * The stored episode that follows the one playing, or null for a movie or a last episode. The
     * episode rows name their season by id: its number comes from the stored seasons.
     */
    suspend fun nextEpisode(): com.lanrevan.clonex.models.Episode? = withContext(Dispatchers.IO) {
        val current = videoType as? Video.Type.Episode ?: return@withContext null
        val seasons = database.getMediaLoader().getSeasonsByTvShow(current.tvShow.id).associateBy { it.id }
        val episodes = database.getEpisodeDao().getByTvShowId(current.tvShow.id)
        episodes.forEach { episode -> episode.season?.let { seasons[it.id] }?.let { episode.season = it } }
        nextEpisodeOf(current, episodes)
    }

    /** Fetches a found subtitle's file for the player: the first commit's job (UriLoadJob). */
    suspend fun uriLoadJob(subtitle2: Subtitle2) = fetchSubtitleJob(subtitle2)

    /** Keeps the position the player reached and saves it as the stored video's watch progress. */
    fun updateProgress(position: Long, duration: Long) {
        resumeTime = maxOf(position, 0L)
        val type = videoType
        scope.launch(Dispatchers.IO) {
            val item: WatchItem = when (type) {
                is Video.Type.Movie -> database.getItemDao().getById(type.id)
                is Video.Type.Episode -> database.getEpisodeDao().getById(type.id)
            } ?: return@launch
            if (duration <= 0L) return@launch
            item.watchHistory = WatchItem.WatchHistory(System.currentTimeMillis(), position, duration)
            when (item) {
                is com.lanrevan.clonex.models.Movie -> database.getItemDao().update(item)
                is com.lanrevan.clonex.models.Episode -> database.getEpisodeDao().update(item)
            }
        }
    }

    private fun cancelJobs() {
        streamJob?.cancel()
        streamJob = null
        serverJob?.cancel()
        serverJob = null
    }

    override fun onCleared() {
        scope.cancel()
    }

    companion object {
        const val MAX_SUBTITLE_BYTES = 5L * 1024 * 1024

        /** Where fetched subtitle files go (the phone player sets its cache folder). */
        @JvmStatic var subtitleFolder: File = File(System.getProperty("java.io.tmpdir"), "subtitles")

        /** The subtitle file, downloaded (the service gzips it) into [subtitleFolder]. */
        fun subtitleUri(subtitle2: Subtitle2): Uri {
            val client = SubtitleSearchApi.lazyDownloader.value as OkHttpClient
            val request = Request.Builder().url(subtitle2.subDownloadLink).build()
            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) throw IOException("HTTP ${response.code}")
                val body = response.body ?: throw IOException("Respuesta vacía")
                subtitleFolder.mkdirs()
                val name = (subtitle2.idSubtitleFile ?: subtitle2.subFileName.hashCode().toString()) + "." + (subtitle2.subFormat ?: "srt")
                val file = File(subtitleFolder, name.replace('/', '_'))
                val gzipped = subtitle2.subDownloadLink.endsWith(".gz")
                (if (gzipped) GZIPInputStream(body.byteStream()) else body.byteStream()).use { input ->
                    FileOutputStream(file).use { output -> SubtitleSearchApi.copyWithLimit(input, output, MAX_SUBTITLE_BYTES) }
                }
                return Uri.fromFile(file)
            }
        }

        /**
         * The next episode after [current] among [episodes]: the next number in the same season,
         * else the lowest number of the nearest later season.
         */
        @JvmStatic
        fun nextEpisodeOf(
            current: Video.Type.Episode,
            episodes: List<com.lanrevan.clonex.models.Episode>,
        ): com.lanrevan.clonex.models.Episode? {
            val season = current.season.number
            return episodes
                .filter { it.id != current.id }
                .filter {
                    val s = it.season?.number ?: return@filter false
                    s > season || (s == season && it.number > current.number)
                }
                .minWithOrNull(compareBy({ it.season?.number ?: 0 }, { it.number }))
        }
    }
}
