package app.core

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

// The tracked library SyncTrackedItems reads: its entries, its states and an in-memory store of
// the records kept for them (the Room schema holds no such tables).

class VideoEntry(val id: String)

class ChannelEntry(val id: String)

class TrackedLibrary(val items: List<Any>)

sealed class LibraryState

object LibraryLoading : LibraryState()

class LibraryLoaded(val library: TrackedLibrary) : LibraryState()

/** Records kept by id; observeByIds follows the ones asked for, in the order asked. */
class TrackedItemsDao<T>(private val idOf: (T) -> String) {
    private val records = MutableStateFlow<Map<String, T>>(emptyMap())

    fun upsert(items: List<T>) {
        records.value = records.value + items.associateBy(idOf)
    }

    fun observeByIds(ids: List<String>): Flow<List<T>> = records.map { stored -> ids.mapNotNull { stored[it] } }
}

class TrackedItemsDatabase {
    private val videos = TrackedItemsDao(VideoEntry::id)
    private val channels = TrackedItemsDao(ChannelEntry::id)

    fun videoDao() = videos

    fun channelDao() = channels
}

class TrackedItemsViewModel : ViewModel() {
    val database = TrackedItemsDatabase()
}

/** Passes every value on to [downstream]; [kind] names the pipeline it serves. */
class ForwardingCollector(private val downstream: FlowCollector<Any?>, private val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = downstream.emit(value)
}
