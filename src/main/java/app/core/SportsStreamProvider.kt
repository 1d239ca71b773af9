package app.core

import com.lanrevan.clonex.models.Video
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import java.io.IOException

/**
 * The live sports events' source that EventosRepository reads (its channel repository): an API on
 * one or more hosts, tried in order, that lists each sport type's matches as protobuf messages
 * (LiveMatchLoader parses them) and a match's streams as JSON. The first commit calls it but holds
 * no code of it: written here from its callers. Its hosts and the streams' paths are chosen here; a
 * remote config, once one is set, gives the site and the API hosts instead.
 */
class SportsStreamProvider {

    /** One stream of a match: [id] and [slug] are its start and end times (seconds), as EventLoader reads them. */
    class EventServer(val id: String, val slug: String, val name: String)

    fun getApiHosts(): List<String> = remoteConfig?.apiBases?.takeIf { it.isNotEmpty() } ?: API_HOSTS

    fun getSiteOrigin(): String = remoteConfig?.page ?: SITE_ORIGIN

    /** The remote config when one is set, else one naming this class's own site and hosts. */
    fun loadRemoteConfig(): RemoteConfig =
        remoteConfig ?: RemoteConfig(SITE_ORIGIN, API_HOSTS, null, null, null, null, null)

    /** The body of [url] asked for from [origin]'s pages; null when the host fails or answers an error. */
    fun fetchBytes(url: String, origin: String): ByteArray? = try {
        val request = Request.Builder().url(url).header("Origin", origin).header("Referer", "$origin/").build()
        client.newCall(request).execute().use { response -> if (response.isSuccessful) response.body?.bytes() else null }
    } catch (e: IOException) {
        null
    } catch (e: IllegalArgumentException) {
        null
    }

    /** The first answer of the hosts to [path], parsed; null when none answers. */
    private fun fetchJson(path: String): JSONObject? {
        for (host in getApiHosts()) {
            val bytes = fetchBytes(host + path, getSiteOrigin()) ?: continue
            return JSONObject(String(bytes, Charsets.UTF_8))
        }
        return null
    }

    /** The streams of match [slug] of sport type [idEvento]; none when no host knows the match. */
    fun fetchEvents(slug: String, idEvento: Int): List<EventServer> {
        val streams = fetchJson("/api/match/streams?sportType=$idEvento&matchId=$slug")?.optJSONArray("streams")
            ?: return emptyList()
        return (0 until streams.length()).map { i ->
            val stream = streams.getJSONObject(i)
            EventServer(stream.getString("id"), stream.getString("slug"), stream.optString("name", "Servidor ${i + 1}"))
        }
    }

    /** The video of match [eid]'s stream between [startTime] and [endTime]. */
    fun fetchEvent(eid: String, id: Int, startTime: Long, endTime: Long): Video =
        video("/api/match/stream?sportType=$id&matchId=$eid&start=$startTime&end=$endTime")

    /** The video of match [eid]'s default stream. */
    fun CallEvent(eid: String, id: Int): Video = video("/api/match/stream?sportType=$id&matchId=$eid")

    private fun video(path: String): Video {
        val url = fetchJson(path)?.optString("url")?.takeIf { it.isNotBlank() }
            ?: throw IOException("Evento sin señal")
        val referer = loadRemoteConfig().playerReferer ?: (getSiteOrigin() + "/")
        return Video(url, mapOf("Referer" to referer, "Origin" to getSiteOrigin()), type = "hls", referer = referer)
    }

    companion object {
        const val SITE_ORIGIN = "https://sportsevents.example"
        @JvmField val API_HOSTS = listOf("https://api.sportsevents.example")
        const val IMAGE_BASE = "https://img.sportsevents.example/"

        /** Set when a remote config is had; nothing in this version sets it. */
        @JvmField @Volatile var remoteConfig: RemoteConfig? = null

        private val client by lazy { ProxyManager.useAppProxy(OkHttpClient.Builder()).build() }

        /** The category of a match whose league has no name of its own, by sport type (names chosen here). */
        @JvmField val sportNamesEs: Map<Int, String> = mapOf(
            1 to "Fútbol", 2 to "Baloncesto", 3 to "Tenis", 4 to "Béisbol", 6 to "Hockey",
            7 to "Fútbol americano", 8 to "Voleibol", 9 to "Boxeo", 10 to "MMA", 11 to "Rugby",
            12 to "Críquet", 13 to "Balonmano", 14 to "Automovilismo", 15 to "Golf", 16 to "Ciclismo",
            90 to "eSports",
        )

        /** The URL of a team or league image id; null for none. */
        @JvmStatic
        fun buildLogoUrl(imageId: String?): String? = when {
            imageId.isNullOrBlank() -> null
            imageId.startsWith("http") -> imageId
            else -> IMAGE_BASE + imageId.trimStart('/')
        }
    }
}
