package app.core

import com.lanrevan.clonex.providers.Provider
import common.AppSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.concurrent.CancellationException

// What the category search across providers (MovieCategoryLoader, FetchAllMovies, LoadSourcesCoroutine:
// another version's global search by section) runs on.


/** The search is under way. */
object SearchLoading : ItemUpdateRequest()

/** One provider's row of a category search: PENDING until it answers, then its items or its error. */
class MediaEntryWrapper(val provider: ContentProvider, val state: Any)

enum class MediaOrder { PENDING }

/** A provider's items, as its row shows them. */
class LoadedItems(val items: List<Any?>)

/** The scope that a category search's fetches run in. */
class ScopeHolder(val scope: CoroutineScope)

object Coroutines {
    fun scope(): ScopeHolder = ScopeHolder(CoroutineScope(SupervisorJob() + Dispatchers.IO))
}

/** Whether the user shows this provider: those the settings keep visible, all while none is chosen. */
fun ContentProvider.isEnabled(): Boolean {
    val visible = AppSettings.preferences.getStringSet(ResetProvidersTask.VISIBLE_PROVIDERS, null)
    return visible == null || name in visible
}

/** The section a provider is listed under: its language. */
fun ContentProvider.section(): String = language

/** A category's first titles: a catalog source's section, else the provider's genre page. */
suspend fun ContentProvider.getSection(id: String, page: Int): List<Any?> =
    (this as? MediaProvider)?.getSection(id, page) ?: getGenre(id, page).shows

/** Runs FetchAllMovies's fetches in a scope (the compiled form MovieCategoryLoader calls). */
class FetchAllMovies(
    private val providers: List<ContentProvider>,
    private val category: String,
    private val searchScope: ScopeHolder,
    private val results: List<Any?>,
    private val repository: MovieRepository,
    completion: kotlin.coroutines.Continuation<*>?,
) {
    suspend operator fun invoke(scope: CoroutineScope) =
        scope.fetchAllMovies(providers, category, searchScope, results, repository)
}

private val searchLock = Mutex()

/**
 * Loads [category]'s first page from [provider] into its slot of [results], as LoadSourcesCoroutine
 * does, and publishes the rows.
 */
suspend fun fetchFromProvider(
    provider: ContentProvider,
    category: String,
    searchScope: ScopeHolder,
    results: List<Any?>,
    index: Int,
    repository: MovieRepository,
) {
    val entry = try {
        AppHelper.VARIANT_12.initSecurityGuards()
        MediaEntryWrapper(provider, LoadedItems(provider.getSection(category, 1)))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        MediaEntryWrapper(provider, ErrorState(e))
    }
    searchLock.withLock {
        @Suppress("UNCHECKED_CAST")
        (results as MutableList<Any?>)[index] = entry
        repository.stateFlow.emit(GlobalSearchSuccess(results.toList()))
    }
}
