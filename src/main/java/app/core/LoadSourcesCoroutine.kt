/*
 * Loads one provider's section for a global search and stores the outcome in that provider's
 * result slot. Only movies and TV shows are kept, and each is tagged with the provider's name. Any
 * other exception becomes an error entry, while cancellation is rethrown.
 */
package app.core

import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

// Loads the first page of the section from the provider, keeps its movies and TV shows and publishes the outcome under the lock
private suspend fun loadSources(ppvProvider: ContentProvider, id: String, mutex: Mutex, results: MutableList<MediaEntryWrapper?>, index: Int, _results: MutableStateFlow<app.data.GlobalSearchState?>) {
    val result = try {
        AppHelper.VARIANT_12.initSecurityGuards()
        val section = ppvProvider.getSection(id, 1)
        val mediaWithSources = section.mapNotNull { media ->
            when (media) {
                is Movie -> media
                is TvShow -> media
                else -> null
            }
        }
        mediaWithSources.forEach { item ->
            if (item is Movie) item.note = ppvProvider.name
            if (item is TvShow) item.slug = ppvProvider.name
        }
        MediaEntryWrapper(ppvProvider, LoadedItems(mediaWithSources))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        MediaEntryWrapper(ppvProvider, ErrorState(e))
    }

    // The lock stops concurrent loaders from interleaving their writes. toList emits a copy, so
    // later writes to results do not change a list that was already emitted.
    mutex.withLock {
        results[index] = result
        _results.emit(GlobalSearchSuccess(results.toList()))
    }
}
