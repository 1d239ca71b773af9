package app.core

import com.lanrevan.clonex.database.AppDatabase
import com.lanrevan.clonex.database.dao.EpisodeDao
import com.lanrevan.clonex.database.dao.MovieDao
import com.lanrevan.clonex.fragments.player.PlayerTvFragment
import com.lanrevan.clonex.fragments.player.PlayerTvFragmentArgs
import com.lanrevan.clonex.models.Video
import com.lanrevan.clonex.models.WatchItem
import com.lanrevan.clonex.providers.TvProvider
import core.PlayerTvViewModel
import kotlinx.coroutines.CoroutineScope
import java.util.Calendar
import kotlin.coroutines.Continuation

// The names the TV player's first-commit pieces (PlayerTvResumeJob, PlayerStateUpdater,
// PlayerStateCoroutine, NextChannelLoader2, PlayerTvLoader) call, on the built fragment, its
// arguments, its view model and the database.

typealias MovieSummary = Video.Type.Movie
typealias VideoType = Video.Type.Episode
typealias PlaybackProgress = WatchItem.WatchHistory
typealias MovieEntity = com.lanrevan.clonex.models.Movie
typealias EpisodeEntity = com.lanrevan.clonex.models.Episode

val PlayerTvFragment.channelViewModel: PlayerTvViewModel get() = getChannelViewModel()
val PlayerTvFragment.channelArgs: PlayerTvFragmentArgs get() = getChannelArgs()

/** The fragment still shows its player. */
fun PlayerTvFragment.isResumable(): Boolean = isAdded && player != null

/** A channel of the list: the PIN rule first, then it plays. */
fun PlayerTvFragment.playChannel(channel: Movie) = PlayerTvFragment.requestChannelAccess(this, channel)

fun PlayerTvFragment.loadChannel(channel: Movie) = playChannel(channel)

val PlayerTvFragmentArgs.channelId: String get() = id
val PlayerTvFragmentArgs.channel: String get() = id
val PlayerTvFragmentArgs.playlist: Video.Type get() = type

/** Plays [channel] from the start; none plays the first server. */
fun PlayerTvViewModel.play(channel: ChannelInfo?) {
    val server = channel ?: servers.firstOrNull() ?: return
    switchToSource(server, 0L)
}

/** Loads the video [id] of [type] again, its servers from the first. */
fun PlayerTvViewModel.play(id: String, type: Video.Type) = setVideo(type, id)

fun PlayerTvViewModel.select(server: ChannelInfo, position: Long?) = switchToSource(server, position ?: 0L)

/** The live channel playing, from TvProvider's channel lists (loaded first when empty). */
suspend fun PlayerTvViewModel.resolveChannel(): Movie? {
    if (TvProvider.allChannelsCache.isEmpty()) runCatching { TvProvider.getHome() }
    return synchronized(TvProvider.allChannelsCache) { TvProvider.allChannelsCache.values.flatten() }.firstOrNull { it.id == resolver.videoId }
}

/** The channel after the one playing in its category, as the controller's next button picks it. */
class NextChannelTask(private val viewModel: PlayerTvViewModel, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Movie? {
    override suspend fun invoke(scope: CoroutineScope): Movie? = TvProvider.getNextChannel(viewModel.resolver.videoId)
}

fun AppDatabase.movieDao(): MovieDao = getItemDao()
fun AppDatabase.episodeDao(): EpisodeRows = EpisodeRows(this)

fun MovieDao.getMovie(id: String): Movie? = getById(id)
fun MovieDao.updateMovie(movie: MovieEntity) = update(movie)

/** The episodes table under the names the history's writer uses. */
class EpisodeRows(private val database: AppDatabase) {
    private val dao: EpisodeDao get() = database.getEpisodeDao()

    fun getEpisodeById(id: String): Episode? = dao.getById(id)

    /** A show's stored episodes, as they change (EpisodeRefresher). */
    @Suppress("UNCHECKED_CAST")
    fun getAllForShow(tvShowId: String): kotlinx.coroutines.flow.Flow<List<Episode>> =
        dao.getByTvShowIdAsFlow(tvShowId) as kotlinx.coroutines.flow.Flow<List<Episode>>

    fun updateEpisode(episode: EpisodeEntity) = dao.update(episode)

    /** A finished episode's reset of the later ones, as the phone player's UpdateWatchStatusJob does it. */
    fun deleteByKey(id: String) = dao.resetProgressionFromEpisode(id)
}

fun WatchItem.setWatched(watched: Boolean) { isWatched = watched }
fun WatchItem.setWatchedDate(date: Calendar?) { watchedDate = date }
fun WatchItem.setProgress(progress: PlaybackProgress?) { watchHistory = progress }

// UriLoadJob's resolver is the players' view model (PlayerViewModel plays StreamResolver3's role),
// its events the view model's, its download the view model's subtitle fetch.
typealias StreamResolver3 = com.lanrevan.clonex.fragments.player.PlayerViewModel
typealias SubtitleLoading = com.lanrevan.clonex.fragments.player.PlayerViewModel.Event.SubtitleLoading
typealias SubtitleLoaded = com.lanrevan.clonex.fragments.player.PlayerViewModel.Event.SubtitleLoaded
typealias SubtitleLoadFailed = com.lanrevan.clonex.fragments.player.PlayerViewModel.Event.SubtitleLoadFailed

val StreamResolver3.events: kotlinx.coroutines.flow.FlowCollector<com.lanrevan.clonex.fragments.player.PlayerViewModel.Event>
    get() = kotlinx.coroutines.flow.FlowCollector { eventChannel.send(it) }

/** The found subtitle's file, fetched into the players' subtitle folder. */
class SubtitleUriTask(private val subtitle: Subtitle2, completion: Continuation<*>?) : suspend (CoroutineScope) -> android.net.Uri {
    override suspend fun invoke(scope: CoroutineScope): android.net.Uri = StreamResolver3.subtitleUri(subtitle)
}

/** PlayerWebClient's rule: a URL of the source's own site (core.UrlMatcher's rule). */
object NalStartCode {
    @JvmStatic
    fun matchesBaseUrl(baseUrl: String?, url: String): Boolean = core.UrlMatcher.matches(baseUrl, url)
}

/**
 * The phone's web player runs the web client's page script again every 800 ms while the player
 * shows (the client posts it after each page load).
 */
class PageScriptLoop(
    private val client: PlayerWebClient,
    private val webView: android.webkit.WebView?,
    private val fragment: com.lanrevan.clonex.fragments.player.PlayerMobileFragment,
) : Runnable {
    override fun run() {
        if (webView != null && fragment.isActive()) client.onPageFinished(webView, webView.url)
    }
}

// The phone player's names that LivePlayerUpdater calls.
val com.lanrevan.clonex.fragments.player.PlayerMobileFragmentArgs.url: String get() = id

/** Plays [server] from the start; none plays the first server. */
fun StreamResolver3.switchChannel(server: ChannelInfo?) {
    val chosen = server ?: servers.firstOrNull() ?: return
    playServer(chosen, 0L)
}
