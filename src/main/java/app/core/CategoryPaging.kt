package app.core

import com.lanrevan.clonex.utils.RuntimeSecurityGuard
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

// What the category loaders CategoryLoader2 and CatalogLoadCoroutine (another version's paging of
// one category of the current provider) call on MovieRepository's category search.

/** The states a category load publishes on MovieRepository.stateFlow. */
object MovieDataState {
    val Loading: ItemUpdateRequest get() = SearchLoading
    fun ItemUpdateSuccess(items: List<Any?>, hasMore: Boolean): ItemUpdateRequest = app.core.ItemUpdateSuccess(items, hasMore)
    fun ItemUpdateSuccess(page: com.lanrevan.clonex.models.Genre, hasMore: Boolean): ItemUpdateRequest =
        app.core.ItemUpdateSuccess(page.shows, hasMore)
    fun FailedSearching(error: Exception): ItemUpdateRequest = app.core.FailedSearching(error)
}

/** The app's runtime checks, asked for before a load. */
object SecurityCheck {
    val sharedInstance = this
    fun runSecurityChecks() = RuntimeSecurityGuard.requestCheck()
}

object Flows {
    /** The flow's current (first) value. */
    suspend fun <T> awaitFirst(flow: Flow<T>): T = flow.first()
}

/** The category address the next page is loaded from. */
val MovieRepository.baseUrl: String get() = url

/** Whether a category's page (Sp2Providers' fetchPage) lists any title. */
fun com.lanrevan.clonex.models.Genre.isNotEmpty(): Boolean = shows.isNotEmpty()
