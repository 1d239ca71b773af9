/*
 * Loads the first page of url from the selected content provider and reports the progress on the
 * repository's stateFlow. It emits Loading first, then either success or failure. When no
 * registered provider matches the saved name, StreamProvider2 is used.
 */
package app.core

import kotlinx.coroutines.CancellationException

class CategoryLoader2(
    private val repository: MovieRepository,
    private val url: String
) {
    suspend operator fun invoke() {
        repository.stateFlow.emit(MovieDataState.Loading)
        try {
            SecurityCheck.sharedInstance.runSecurityChecks()
            
            val providerId = AppLayoutSetting.CURRENT_PROVIDER.getValue()
            val provider: ContentProvider = if (providerId != "PPV.TO") {
                ProviderRegistry.providers.find { it.name == providerId } ?: StreamProvider2
            } else {
                DefaultProvider.INSTANCE
            }
            
            val results = provider.fetchPage(url, 1)
            // The repository's url and page are updated only after the fetch succeeds, so a
            // failure leaves the earlier values in place.
            repository.url = url
            repository.page = 1
            repository.stateFlow.emit(MovieDataState.ItemUpdateSuccess(results, results.isNotEmpty()))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            repository.stateFlow.emit(MovieDataState.FailedSearching(e))
        }
    }
}
