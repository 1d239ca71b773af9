package app.core

import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards the stored records that match the entries of a loaded library.
 * Variant 0 looks up video entries, any other variant channel entries.
 * Any state other than a loaded library emits an empty list.
 */
class SyncTrackedItems(
    private val owner: TrackedItemsViewModel,
    private val variant: Int
) {
    suspend fun invoke(flowCollector: FlowCollector<Any?>, state: LibraryState) {
        when (variant) {
            0 -> if (state is LibraryLoaded) {
                // Only VideoEntry items supply ids, so a library with no videos looks up an empty
                // id list.
                val ids = state.library.items.filterIsInstance<VideoEntry>().map { it.id }
                // collect suspends for as long as the DAO flow runs, forwarding every result it
                // produces.
                owner.database.videoDao().observeByIds(ids)
                    .collect(ForwardingCollector(flowCollector, 12))
            } else {
                // Non-loaded states still emit, so collectors get an empty list rather than
                // nothing.
                flowCollector.emit(emptyList<Any?>())
            }
            else -> if (state is LibraryLoaded) {
                val ids = state.library.items.filterIsInstance<ChannelEntry>().map { it.id }
                owner.database.channelDao().observeByIds(ids)
                    .collect(ForwardingCollector(flowCollector, 13))
            } else {
                flowCollector.emit(emptyList<Any?>())
            }
        }
    }
}
