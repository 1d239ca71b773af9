package app.core

import kotlinx.coroutines.coroutineScope

/**
 * Loads a category from every enabled provider of the given section and publishes
 * the per-provider results through the repository's state.
 */
internal class MovieCategoryLoader(
    private val repository: MovieRepository,
    private val category: String,
    private val filter: String,
) {
    internal suspend operator fun invoke() {
        // Category and page are reset before the loading state is emitted.
        repository.category = category
        repository.page = 1
        repository.stateFlow.emit(SearchLoading)

        val providers = ProviderRegistry.providers.filter {
            it.isEnabled() && it.section() == filter
        }

        // With no enabled provider in this section an empty success is emitted, so the UI does not
        // stay loading.
        if (providers.isEmpty()) {
            repository.stateFlow.emit(GlobalSearchSuccess(emptyList<Any?>()))
            return
        }

        // Every provider starts as PENDING and this list is published before any fetch begins.
        val results = providers.map { MediaEntryWrapper(it, MediaOrder.PENDING) }.toMutableList()

        val searchScope = Coroutines.scope()

        // Signal the UI that search has started
        repository.stateFlow.emit(GlobalSearchSuccess(results.toList()))

        coroutineScope {
            FetchAllMovies(providers, category, searchScope, results, repository, null)(this)
        }
    }
}
