package app.core

import android.content.Context
import androidx.lifecycle.ViewModel
import com.lanrevan.clonex.database.AppDatabase
import com.lanrevan.clonex.models.Movie
import com.lanrevan.clonex.models.TvShow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

/** A provider's name and its own database. */
data class ProviderSource(val name: String, val database: AppDatabase)

/**
 * The favourites screen's model: the providers whose database exists, and the screen state that
 * FavoritesLoader builds from their favourite movies and shows.
 */
class ChannelSource(@JvmField val appContext: Context) : ViewModel() {
    val uiState = MutableStateFlow<UiState<*>>(UiState.Loading)

    /** The running load; each return to the screen cancels it and starts another. */
    @JvmField
    var loadJob: Job? = null

    /** The providers that have a database on this device (DatabaseLoader). */
    @Suppress("UNCHECKED_CAST")
    suspend fun loadProviders(): List<ProviderSource> = coroutineScope {
        (DatabaseLoader(this@ChannelSource, null) as suspend CoroutineScope.() -> List<ProviderSource>).invoke(this)
    }

    @Suppress("UNCHECKED_CAST")
    fun toHomeSnapshot(providerSource: ProviderSource, movies: Any?, shows: Any?): HomeSuccess =
        HomeSuccess(emptyList<Movie>(), movies as List<Movie>, shows as List<TvShow>)

    fun mergeHomeSnapshots(snapshots: List<HomeSuccess>): HomeSuccess = HomeSuccess(
        snapshots.flatMap { it.channels as List<*> },
        snapshots.flatMap { it.movies as List<*> },
        snapshots.flatMap { it.tvShows as List<*> },
    )
}
