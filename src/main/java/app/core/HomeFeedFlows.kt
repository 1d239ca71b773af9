package app.core

import com.lanrevan.clonex.database.AppDatabase
import com.lanrevan.clonex.models.Category
import com.lanrevan.clonex.models.Episode
import com.lanrevan.clonex.models.Movie
import com.lanrevan.clonex.models.TvShow
import com.lanrevan.clonex.models.WatchItem
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf

/**
 * The flows HomeFeedSource combines: the watched and favourite items of the database, the database
 * state of the items the provider's rows show, and the rows themselves with the personal rows put
 * in front.
 */
@OptIn(ExperimentalCoroutinesApi::class)
object HomeFeedFlows {

    /** Movies and episodes being watched, newest engagement first. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun recentWatched(database: AppDatabase): Flow<List<WatchItem>> =
        combine(
            database.itemDao.watchingMovies as Flow<List<Movie>>,
            database.episodeDao.watchingEpisodes as Flow<List<Episode>>,
        ) { movies, episodes ->
            (movies + episodes).sortedByDescending { it.watchHistory?.lastEngagementTimeUtcMillis ?: 0L }
        }

    /**
     * The database rows of the movies ([movies] true) or shows the loaded rows hold; an empty list
     * while nothing is loaded, so no stale state is kept.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun rowItems(feedState: StateFlow<Any>, database: AppDatabase, movies: Boolean): Flow<List<*>> =
        feedState.flatMapLatest { state ->
            if (state is ContentLoadState.RowsLoaded) {
                val items = state.rows.flatMap { it.items }
                if (movies) {
                    database.itemDao.getByIds(items.filterIsInstance<Movie>().map { it.id }) as Flow<List<*>>
                } else {
                    database.showDao.getByIds(items.filterIsInstance<TvShow>().map { it.id }) as Flow<List<*>>
                }
            } else {
                flowOf(emptyList<Any>())
            }
        }

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun combined(
        feedState: StateFlow<Any>,
        continueWatching: Flow<List<WatchItem>>,
        favoriteMovies: Flow<*>,
        favoriteShows: Flow<*>,
        rowMovies: Flow<List<*>>,
        rowShows: Flow<List<*>>,
    ): Flow<Any> = combine<Any?, Any>(
        feedState, continueWatching, favoriteMovies, favoriteShows, rowMovies, rowShows,
    ) { args ->
        val state = args[0]
        if (state !is ContentLoadState.RowsLoaded) return@combine state!!
        homeRows(
            state.rows,
            args[1] as List<WatchItem>,
            args[2] as List<Movie>,
            args[3] as List<TvShow>,
            args[4] as List<Movie>,
            args[5] as List<TvShow>,
        )
    }

    /**
     * "Featured" first, then the personal rows (always present, even empty), then the provider's
     * other rows; every row's items carry the database's watch state and favourite flag.
     */
    @JvmStatic
    fun homeRows(
        rows: List<Category>,
        continueWatching: List<WatchItem>,
        favoriteMovies: List<Movie>,
        favoriteShows: List<TvShow>,
        rowMovies: List<Movie>,
        rowShows: List<TvShow>,
    ): ContentLoadState.RowsLoaded {
        val decorated = rows.map { HomeFeedSource.mergeWatchState(rowMovies, rowShows, it) }
        val featured = decorated.firstOrNull { it.name == "Featured" }
        val liveIds = rows.asSequence().flatMap { it.items.asSequence() }
            .filterIsInstance<Movie>().filter { isLive(it) }.map { it.id }.toSet()
        val favoriteChannels =
            if (liveIds.isEmpty()) emptyList() else favoriteMovies.filter { isLive(it) || it.id in liveIds }
        val leading = listOfNotNull(
            featured,
            Category(
                "Continue Watching",
                // One entry per show: the episode watched last stands for it.
                continueWatching.filter { !(it is Movie && isLive(it)) }.distinctBy {
                    when (it) {
                        is Episode -> it.tvShow?.id ?: it.id
                        is Movie -> it.id
                        else -> it
                    }
                },
            ),
            Category("Favorite movies", favoriteMovies.filter { !isLive(it) }),
            Category("Favorite channels", favoriteChannels),
            Category("Favorite TV shows", favoriteShows),
        )
        return ContentLoadState.RowsLoaded(leading + decorated.filter { it.name != "Featured" })
    }

    /** A live channel rather than a movie: flagged by its provider or named with the "tv-" prefix. */
    @JvmStatic
    fun isLive(movie: Movie): Boolean =
        movie.extra["is_tv_channel"] == true || movie.id.startsWith("tv-")

    /** A copy with the model's own defaults (Java can't call the defaulted copy). */
    @JvmStatic
    fun copyOf(movie: Movie): Movie = movie.copy()

    @JvmStatic
    fun copyOf(show: TvShow): TvShow = show.copy()
}
