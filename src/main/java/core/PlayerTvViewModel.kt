package core

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.ChannelInfo
import com.lanrevan.clonex.database.AppDatabase
import com.lanrevan.clonex.fragments.player.PlayerMobileFragment
import com.lanrevan.clonex.fragments.player.PlayerViewModel
import com.lanrevan.clonex.models.Video
import com.lanrevan.clonex.models.WatchItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Calendar

/**
 * The TV player's view model (ViewModelFactory kind 16): the servers and the video come from the
 * same resolver the phone player uses ([PlayerViewModel]); this adds the TV player's calls on it
 * (switching sources, saving the position to the history).
 */
class PlayerTvViewModel(videoType: Video.Type, id: String, @JvmField val database: AppDatabase) : ViewModel() {
    @JvmField val resolver = PlayerViewModel(videoType, id, database)

    val eventFlow get() = resolver.eventFlow
    val servers: List<ChannelInfo> get() = resolver.servers
    val videoType: Video.Type get() = resolver.videoType

    var streamJob: Job?
        get() = resolver.streamJob
        set(value) { resolver.streamJob = value }

    /** The job resolving a server's video. */
    var resolveJob: Job?
        get() = resolver.serverJob
        set(value) { resolver.serverJob = value }

    var resumeTime: Long
        get() = resolver.resumeTime
        set(value) { resolver.resumeTime = value }

    fun currentProvider() = resolver.currentProvider()

    fun setVideo(type: Video.Type, id: String) = resolver.setVideo(type, id)

    /** Plays [server] from [position]. */
    fun switchToSource(server: ChannelInfo, position: Long) = resolver.playServer(server, position)

    /** Plays [server], from [position] when one is given (the web client's next server). */
    fun selectServer(server: ChannelInfo, position: Long?) = resolver.playServer(server, position)

    /** Plays the first of [servers] that resolves, from [position]. */
    fun switchToAnySource(servers: List<ChannelInfo>, position: Long) = resolver.loadServers(servers, position)

    /**
     * The episode after the one playing: the resolver's pick by season number, else (stored rows
     * keep only their season's id) the next number stored under the same season id.
     */
    suspend fun nextEpisode(): com.lanrevan.clonex.models.Episode? = resolver.nextEpisode() ?: withContext(Dispatchers.IO) {
        val current = videoType as? Video.Type.Episode ?: return@withContext null
        val seasonId = database.getEpisodeDao().getById(current.id)?.season?.id ?: return@withContext null
        database.getEpisodeDao().getByTvShowId(current.tvShow.id)
            .filter { it.season?.id == seasonId && it.number > current.number }
            .minByOrNull { it.number }
    }

    /** Saves the position reached to the history of the movie or stored episode, as the phone player does. */
    fun savePosition(position: Long, duration: Long) {
        if (duration <= 0L) return
        write { item ->
            item.isWatched = false
            item.watchedDate = null
            item.watchHistory = WatchItem.WatchHistory(System.currentTimeMillis(), position, duration)
        }
    }

    /** Marks the stored movie or episode watched and drops its position. */
    fun saveWatched() = write { item ->
        item.isWatched = true
        item.watchedDate = Calendar.getInstance()
        item.watchHistory = null
    }

    /**
     * A movie played for the first time is stored first, as the phone player stores it. Back clears
     * the view model as the player closes, so the write is not cancelled with its scope.
     */
    private fun write(change: (WatchItem) -> Unit) {
        val type = videoType
        viewModelScope.launch(Dispatchers.IO + NonCancellable) {
            PlayerMobileFragment.storeMovie(database, type)
            when (type) {
                is Video.Type.Movie -> database.getItemDao().getById(type.id)?.let {
                    change(it)
                    database.getItemDao().update(it)
                }
                is Video.Type.Episode -> database.getEpisodeDao().getById(type.id)?.let {
                    change(it)
                    database.getEpisodeDao().update(it)
                }
            }
        }
    }

    override fun onCleared() {
        resolver.streamJob?.cancel()
        resolver.serverJob?.cancel()
    }
}
