package app.core

import com.lanrevan.clonex.models.Video
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONObject

/**
 * Live channels from JSON: an entry is one channel ({"id","name","url","logo"}) or a group holding
 * them in "channels". An entry without id or url gives no channel.
 */
class ChannelDao {
    fun loadChannel(item: JSONObject): List<Movie> {
        val channels = item.optJSONArray("channels") ?: return listOfNotNull(channelOf(item))
        return (0 until channels.length()).mapNotNull { channels.optJSONObject(it)?.let(::channelOf) }
    }

    private fun channelOf(obj: JSONObject): Movie? {
        val id = obj.optString("id").ifBlank { return null }
        val url = obj.optString("url").ifBlank { return null }
        return Movie(id = id, title = obj.optString("name", id), poster = obj.optString("logo").ifBlank { null },
            extra = mapOf("url" to url))
    }
}

/** Keeps one channel per id across the chunks it is handed. */
class ChannelImporter {
    private val seen = HashSet<String>()

    fun accept(channel: Movie): Boolean = synchronized(seen) { seen.add(channel.id) }
}

/** The channels of one chunk of JSON entries, less those [importer] already took. */
internal fun processChunk(chunk: List<Any?>, dao: ChannelDao, importer: ChannelImporter): List<Any?> =
    chunk.filterIsInstance<JSONObject>().flatMap(dao::loadChannel).filter(importer::accept)

/** The channel list at [source]'s address (a JSON array of entries), each entry loaded in parallel. */
internal class ChannelFetchJob(private val source: ChannelInfo, private val dao: ChannelDao?) {
    suspend operator fun invoke(scope: CoroutineScope): List<Movie> {
        val body = withContext(Dispatchers.IO) {
            val request = Request.Builder().url(source.src.ifBlank { source.id })
                .apply { source.headers?.forEach { (k, v) -> header(k, v) } }
                .build()
            client.newCall(request).execute().use { it.body?.string().orEmpty() }
        }
        val array = JSONArray(body)
        val items = (0 until array.length()).mapNotNull { array.optJSONObject(it) }
        return fetchParallelItems(scope, items, dao ?: ChannelDao())
    }

    private companion object {
        val client: OkHttpClient by lazy { MediaHelpers.createBaseClient().build() }
    }
}
