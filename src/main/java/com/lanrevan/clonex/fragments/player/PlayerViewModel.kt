package com.lanrevan.clonex.fragments.player

import androidx.lifecycle.ViewModel
import app.core.AppLayoutSetting
import com.lanrevan.clonex.database.AppDatabase
import com.lanrevan.clonex.models.Video
import com.lanrevan.clonex.providers.Provider
import com.lanrevan.clonex.providers.ProviderRegistry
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
    }

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private val eventChannel = Channel<Event>(Channel.UNLIMITED)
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

    init {
        eventChannel.trySend(Event.ServersRequested)
        setVideo(videoType, id)
    }

    /** The provider saved as current, else the first one the app has. */
    fun currentProvider(): Provider {
        // An event's id goes to the events' source whatever provider is current.
        if (videoId.startsWith("fctvevent-")) return app.core.EventosRepository.INSTANCE
        val name = AppLayoutSetting.CURRENT_PROVIDER.getValue()
        return ProviderRegistry.providers.firstOrNull { it.name == name } ?: ProviderRegistry.providers.first()
    }

    /** Switches to another video (the next episode, say) and loads its servers again. */
    fun setVideo(newVideoType: Video.Type, newId: String) {
        cancelJobs()
        videoType = newVideoType
        videoId = newId
        streamJob = scope.launch {
            val found = try {
                withContext(Dispatchers.IO) { currentProvider().getServers(newId, newVideoType) }
            } catch (e: Exception) {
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
            } catch (e: Exception) {
                lastError = e
            }
        }
        eventChannel.trySend(Event.Failed("parallel_extraction", lastError))
    }

    /** The stored episode that follows the one playing, or null for a movie or a last episode. */
    suspend fun nextEpisode(): com.lanrevan.clonex.models.Episode? = withContext(Dispatchers.IO) {
        val current = videoType as? Video.Type.Episode ?: return@withContext null
        nextEpisodeOf(current, database.getEpisodeDao().getByTvShowId(current.tvShow.id))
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
