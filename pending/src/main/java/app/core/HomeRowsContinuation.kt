/*
 * Derives one output value per upstream value for several flow pipelines and emits it into the
 * given collector. The input is usually an array holding the latest values of the combined flows.
 * The integer mode set at construction fixes which branch runs and what the captured object is
 * cast to. An instance built with a captured object of the wrong type fails with a cast error on
 * its first value. Catalog and watch branches merge per-source snapshots, the home branch rebuilds
 * the row list and channel favorite flags, and the last three branches turn a loaded list state
 * into a live database query on its ids.
 */
package app.core

import com.lanrevan.clonex.database.AppDatabase
import kotlinx.coroutines.flow.FlowCollector

/**
 * Shared transform step of several combined and switched flows. [mode] picks the pipeline,
 * [captured] is the object that pipeline works with.
 */
class CombinedFlowTransform(
    private val captured: Any?,
    private val mode: Int
) : suspend (FlowCollector<Any?>, Any?) -> Unit {

    /**
     * Modes 0 to 6 emit exactly once per value. In the three database branches, collect keeps
     * forwarding query results, so this call does not return while the query flow is still
     * emitting.
     */
    override suspend fun invoke(collector: FlowCollector<Any?>, value: Any?) {
        when (mode) {
            0 -> {
                // Duplicates are dropped before sorting, so when two snapshots share an item, the
                // copy from the earlier array element is the one kept. Each of the three lists is
                // deduplicated and ordered on its own.
                val snapshots = value as Array<CatalogSnapshot>
                // Items are unique per provider and id, joined by a NUL separator.
                val primary = snapshots.flatMap { it.primary }
                    .distinctBy { "${it.provider}\u0000${it.id}" }
                    .sortedWith(ItemComparator(10))
                val secondary = snapshots.flatMap { it.secondary }
                    .distinctBy { "${it.provider}\u0000${it.id}" }
                    .sortedWith(ItemComparator(11))
                val series = snapshots.flatMap { it.series }
                    .distinctBy { "${it.provider}\u0000${it.id}" }
                    .sortedWith(ItemComparator(12))
                collector.emit(MergedCatalog(primary, secondary, series))
            }
            1 -> {
                // The elements are passed in array order to the captured three-argument function,
                // so the array must hold at least three values.
                val args = value as Array<*>
                val transform = captured as suspend (Any?, Any?, Any?) -> Any?
                collector.emit(transform(args[0], args[1], args[2]))
            }
            2 -> {
                val args = value as Array<*>
                // Each element is cast before the transform runs, so an element of the wrong type
                // throws ClassCastException and nothing is emitted.
                val transform = captured as suspend (ItemDetailsState, MediaItem, List<*>, List<*>) -> Any?
                collector.emit(
                    transform(
                        args[0] as ItemDetailsState,
                        args[1] as MediaItem,
                        args[2] as List<*>,
                        args[3] as List<*>
                    )
                )
            }
            3 -> {
                val args = value as Array<*>
                // This is the same pattern as mode 2 with five arguments, and the array must hold
                // at least five values.
                val transform =
                    captured as suspend (SeriesDetailsState, Series, List<*>, List<*>, List<*>) -> Any?
                collector.emit(
                    transform(
                        args[0] as SeriesDetailsState,
                        args[1] as Series,
                        args[2] as List<*>,
                        args[3] as List<*>,
                        args[4] as List<*>
                    )
                )
            }
            4 -> {
                val args = value as Array<*>
                // Only the first two array elements are used.
                val transform = captured as suspend (Any?, Any?) -> Any?
                collector.emit(transform(args[0], args[1]))
            }
            5 -> {
                val snapshots = value as Array<WatchSnapshot>
                val history = captured as WatchHistoryRepository
                // Items are merged and sorted but never deduplicated. For the entries below,
                // sorting runs before distinctBy, so the entry kept for each key is the first one
                // under the entries comparator.
                val items = snapshots.flatMap { it.items }
                    .sortedWith(WatchComparator(history, 0))
                // Entries of the same series count once per provider; entries without a series use their own id.
                val entries = snapshots.flatMap { it.entries }
                    .sortedWith(WatchComparator(history, 1))
                    .distinctBy { entry ->
                        val key = entry.series?.id?.takeIf { !it.isBlank() } ?: entry.id
                        "${entry.provider}\u0000$key"
                    }
                collector.emit(WatchHistory(items, entries))
            }
            6 -> {
                val args = value as Array<*>
                // The state is replaced only when it is HomeContent; any other state is emitted
                // unchanged.
                var state = args[0] as HomeState
                val continueWatching = args[1] as List<*>
                val favorites = args[2] as List<MediaItem>
                val favoriteSeries = args[3] as List<*>
                val rowDecorations = args[4] as List<*>
                val rowOverrides = args[5] as List<*>
                if (state is HomeContent) {
                    // The favorite ids go into a hash set because every default-provider channel
                    // is checked against them below.
                    val favoriteIds = favorites.asSequence().map(HomeSelectors.favoriteId).toHashSet()
                    // The favorite flags are written in place onto the shared channel objects of
                    // every category, for each value that reaches this branch, before any rows are
                    // built.
                    if (currentProvider() is DefaultProvider) {
                        for (channel in DefaultProvider.channelsByCategory.values.asSequence().flatten()) {
                            channel.isFavorite = channel.id in favoriteIds
                        }
                    }
                    // With a category selected, rows are only decorated and keep their order. The
                    // pinned personal rows are built only for the unfiltered home feed.
                    if ((captured as HomeFeedRepository).selectedCategory != null) {
                        state = HomeContent(
                            state.rows.map { HomeFeedRepository.decorateRow(rowDecorations, rowOverrides, it) }
                        )
                    } else {
                        // The events row is lifted to the top only when the events provider is
                        // current.
                        val eventsRow = if (currentProvider() === EventsProvider) {
                            state.rows.firstOrNull { it.slug == "fana-home-events" }
                                ?.let { HomeFeedRepository.decorateRow(rowDecorations, rowOverrides, it) }
                        } else {
                            null
                        }
                        val featuredRow = state.rows.firstOrNull { it.title == "Featured" }
                            ?.let { HomeFeedRepository.decorateRow(rowDecorations, rowOverrides, it) }
                        // Live media items are dropped and the rest sorted. Watch entries of one
                        // series then collapse to the first one after sorting, keyed by series id,
                        // or by their own id when they have no series.
                        val continueWatchingRow = HomeRow(
                            "Continue Watching",
                            continueWatching.filter { !(it is MediaItem && isLive(it)) }
                                .sortedWith(ItemComparator(18))
                                .distinctBy { entry ->
                                    when (entry) {
                                        is WatchEntry -> entry.series?.id ?: entry.id
                                        is MediaItem -> entry.id
                                        else -> false
                                    }
                                }
                        )
                        val favoriteMoviesRow = HomeRow("Favorite movies", favorites.filter { !isLive(it) }.toList())
                        val rowChannelIds = state.rows.asSequence()
                            .flatMap(HomeSelectors.rowEntries)
                            .filter(HomeSelectors.entryFilter)
                            .filter(EntryCheck)
                            .map(HomeSelectors.entryId)
                            .toSet()
                        val providerChannelIds: Collection<Any?> = if (currentProvider() is DefaultProvider) {
                            DefaultProvider.channelsByCategory.values.asSequence()
                                .flatten()
                                .map(HomeSelectors.channelId)
                                .toSet()
                        } else {
                            emptySet()
                        }
                        // The live ids are the union of channel ids taken from the feed rows and
                        // from the default provider's categories.
                        val liveIds = rowChannelIds + providerChannelIds
                        // For example, with favorites A (live) and B (id 7) and liveIds {7}, both
                        // A and B are kept. With liveIds empty the row is empty, even though A is
                        // live.
                        val favoriteChannels = if (liveIds.isEmpty()) {
                            emptyList()
                        } else {
                            favorites.filter { isLive(it) || it.id in liveIds }.toList()
                        }
                        // listOfNotNull drops a missing featured or events row. The four personal
                        // rows are always present, even when their lists are empty.
                        val leadingRows = listOfNotNull(
                            featuredRow,
                            eventsRow,
                            continueWatchingRow,
                            favoriteMoviesRow,
                            HomeRow("Favorite channels", favoriteChannels),
                            HomeRow("Favorite TV shows", favoriteSeries.toList())
                        )
                        // Every row titled Featured is removed here, while only the first one was
                        // placed at the top. The events-slug row is removed only when it was
                        // lifted, so for other providers it stays in its original place.
                        val otherRows = state.rows
                            .filter { it.title != "Featured" && (eventsRow == null || it.slug != "fana-home-events") }
                            .map { HomeFeedRepository.decorateRow(rowDecorations, rowOverrides, it) }
                        state = HomeContent(leadingRows + otherRows)
                    }
                }
                collector.emit(state)
            }
            7 -> {
                val itemsState = value as ItemListState
                // The ids of the loaded items choose which database rows are observed. Any other
                // state emits an empty list once.
                if (itemsState is LoadedItems) {
                    val dao = (captured as AppDatabase).itemDao()
                    val ids = itemsState.items.map { it.id }
                    dao.observeByIds(ids).collect(FlowForwarder(collector, 6))
                } else {
                    collector.emit(emptyList<Any?>())
                }
            }
            8 -> {
                val entriesState = value as WatchListState
                if (entriesState is LoadedWatchEntries) {
                    // The same pattern applies to watch entries, using the watch repository's
                    // database.
                    val dao = (captured as WatchRepository).database.watchEntryDao()
                    val ids = entriesState.entries.map { it.id }
                    dao.observeByIds(ids).collect(FlowForwarder(collector, 11))
                } else {
                    collector.emit(emptyList<Any?>())
                }
            }
            else -> {
                val seriesState = value as SeriesListState
                if (seriesState is LoadedSeries) {
                    // The same pattern applies to series, using the captured database directly.
                    val dao = (captured as AppDatabase).seriesDao()
                    val ids = seriesState.series.map { it.id }
                    dao.observeByIds(ids).collect(FlowForwarder(collector, 14))
                } else {
                    collector.emit(emptyList<Any?>())
                }
            }
        }
    }

    // Provider chosen in settings; "PPV.TO" has its own provider, unknown names fall back to the default one.
    private fun currentProvider(): Any {
        // The setting is read on every call, so a provider change applies from the next value.
        // Mode 6 calls this up to three times for one value.
        val name = Setting.CURRENT_PROVIDER.stringValue()
        if (name == "PPV.TO") {
            return PpvProvider
        }
        return StreamProvider.all.firstOrNull { it.name == name } ?: DefaultProvider
    }
}
