package app.core

import com.lanrevan.clonex.MyApplication
import com.lanrevan.clonex.models.TvShow
import com.lanrevan.clonex.providers.Provider
import com.lanrevan.clonex.providers.TvProvider
import com.lanrevan.clonex.utils.RuntimeSecurityGuard
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

// The current-provider loaders' names (ProviderInitializer, PlaylistRefreshCoroutine,
// PlaybackResolveCoroutine, ResolveProviderCoroutine) that no file held, written from their calls.

typealias AppSetting = AppLayoutSetting

/** The stored setting as text. */
fun AppLayoutSetting.stringValue(): String? = getValue()
fun AppLayoutSetting.providerName(): String? = getValue()
/** Nothing stored reads as "", which names no provider. */
val AppLayoutSetting.value: String get() = getValue().orEmpty()

/** The security check, under the other name PlaybackResolveCoroutine calls it by. */
val AppHelper.instance: AppHelper get() = AppHelper

/** A genre's (or category's) page of titles. */
suspend fun Provider.fetchPage(id: String, page: Int): Genre = getGenre(id, page)
suspend fun Provider.fetchItem(id: String, page: Int): Any = getGenre(id, page)

/** A page of the provider's shows, as the show list loads them. */
suspend fun Provider.loadPage(page: Int): List<TvShow> = getTvShows(page)

/** The show list's states, as ProviderInitializer names them. */
val AbstractFeature: UiState<Nothing> get() = UiState.Loading

/** The shows loaded; whether more may follow is not kept by this version's state. */
fun BreadTheme(shows: List<TvShow>, hasMore: Boolean): UiState<List<TvShow>> = UiState.Success(shows)
fun Jus(error: Exception): UiState<Nothing> = UiState.Error(error)

/** The first value a flow holds or gives. */
suspend fun <T> Flow<T>.awaitValue(): T = first()

/** A genre's list, paged on: its state, its id and the page shown last. */
class RefreshJob(val sourceId: String, var page: Int) {
    val state = MutableStateFlow<Any?>(null)
}

/** A genre's page resolved for playback: its state and how far it got. */
class ResolveContext {
    val state = MutableStateFlow<Any?>(null)
    var resolveStep = 0
}

/** A genre page's load in progress, and a failed one (ItemSaveSuccess is the page loaded). */
object ItemSaveInProgress
class ItemSaveError(val error: Exception)

/** Claro Argentina's channels by category; no Claro provider is in this build, so none is one. */
interface ClaroArgentinaSource : Provider {
    companion object {
        val channelsByCategory: Map<String, List<Movie>> get() = core.ClaroArCatalog.categories
    }
}

object ProviderSetup {
    /** The live channels' setup (DNS choice, WebView warm-up) has run; TvProvider runs it once. */
    suspend fun awaitReady() = withContext(Dispatchers.IO) { TvProvider.init(MyApplication.getInstance()) }
}

typealias SettingKey = AppLayoutSetting

object SecurityGuards {
    fun initSecurityGuards() = RuntimeSecurityGuard.requestCheck()
}

/** The providers screen's list: its state (loading, the items loaded, or the error). */
class ProvidersViewModel : androidx.lifecycle.ViewModel() {
    val state = MutableStateFlow<Any?>(ProvidersLoading)
}

object ProvidersLoading
class ProvidersLoaded(val items: Any?)
class ProvidersError(val error: Exception)

/** Xuper's sections, as ProvidersLoadCoroutine runs their loader (all on page 1). */
fun CategoryLoader3(arity: Int, completion: kotlin.coroutines.Continuation<*>?): suspend kotlinx.coroutines.CoroutineScope.() -> List<Category> =
    { XuperCatalogProvider.getColumn(1) }

/** A person's page of titles, as LoadItemCoroutine loads it. */
suspend fun Provider.loadItem(id: String, page: Int) = getPeople(id, page)
fun ErrorLoading(error: Exception): UiState<Nothing> = UiState.Error(error)

/** The provider's name, in the getter form ProvidersLoadCoroutine calls. */
fun Provider.getName(): String = name
