package app.core

import com.lanrevan.clonex.models.Movie

/**
 * Xuper's live lineup, as ChannelRepository's loaders read it: the channels by code, in lineup
 * order, and the categories that group them.
 */
class ChannelLineup(val channels: ChannelMap, val categories: List<LineupCategory>) {
    val channelsById: ChannelMap get() = channels
    val groups: List<LineupCategory> get() = categories
}

/** The lineup's channels by code; iterating gives them in lineup order. */
class ChannelMap(private val byCode: Map<String, LiveChannel>) : Iterable<LiveChannel> {
    operator fun get(code: String): LiveChannel? = byCode[code]

    override fun iterator() = byCode.values.iterator()
}

/** A lineup category and the codes of its channels. */
class LineupCategory(val id: Int, val name: String, val channelIds: List<String>)

/** The live catalogue the channel search reads, on ChannelRepository's lineup. */
class XuperChannelRepository {
    suspend fun loadCatalog(): ChannelLineup = ChannelRepository.loadLineup()

    companion object {
        val instance = XuperChannelRepository()
    }
}

/** The lineup's lists come from Xuper's API through bridge/N7's native library, which the first commit lacks. */
suspend fun ChannelRepository.loadLineup(): ChannelLineup =
    throw IllegalStateException("Canales no disponibles")

/** A category's channels, from the same API. */
@Suppress("UNUSED_PARAMETER")
suspend fun ChannelRepository.fetchChannels(categoryId: Int): List<LiveChannel> =
    throw IllegalStateException("Canales no disponibles")

/** A live channel as a card: the id LiveChannelCoroutine reads ("xuper-live:<code>"). */
fun ChannelRepository.toChannelItem(channel: LiveChannel): ChannelItem2 =
    Movie(id = "xuper-live:" + channel.code, title = channel.name ?: channel.code, poster = channel.poster)

fun LiveChannel.toCard(): ChannelItem2 = ChannelRepository.toChannelItem(this)

typealias ChannelItem2 = Movie

suspend fun XuperCatalogProvider.prepare() = initialize()
