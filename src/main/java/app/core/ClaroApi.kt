package app.core

import com.lanrevan.clonex.models.Video
import com.lanrevan.clonex.providers.ClaroProvider
import core.ClaroArConfig
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

// Claro's media API, as claroVideoUrlTask and ResolveCoroutine call it: ClaroProvider's, on the
// host of the Claro session (core.ClaroArConfig) that the player opens.

private val claroClient: OkHttpClient by lazy { MediaHelpers.createBaseClient().build() }

/** Fails unless a Claro session has its API host: the media API is asked nothing without one. */
fun prepareClaroSession() {
    if (ClaroArConfig.host.isNullOrBlank()) throw IllegalStateException("Claro: sesión no iniciada")
}

/** The media endpoint on the session's host. */
fun ClaroProvider.getMediaUrl(): String = requireNotNull(ClaroArConfig.host).trimEnd('/') + "/media"

/** The body of a GET of [url]; an HTTP error fails. */
fun ClaroProvider.fetchMedia(url: String): String =
    claroClient.newCall(Request.Builder().url(url).build()).execute().use { response ->
        if (!response.isSuccessful) throw java.io.IOException("Claro HTTP ${response.code}")
        response.body?.string().orEmpty()
    }

val ClaroProvider.instance: ClaroProvider get() = this

/** The video URL of the asset group [key]. */
suspend fun ClaroProvider.loadAsync(key: String): Any = claroVideoUrlTask(key.toIntOrNull() ?: 0, mapOf("group_id" to key))

/** ResolveCoroutine's first step: the session is ready before a stream loads. */
class SetupCoroutine {
    fun run() = prepareClaroSession()
}

/** The playable video of a Claro stream URL; [index] numbers the server. */
class StreamCoroutine(private val index: Int, private val key: String, private val stream: String) {
    fun run(): Any = Video(source = stream, name = "Claro ${index + 1}", sourceUrl = key)
}

/** The catalogue clients: a direct one (no proxy), and the app's own (its proxy, its DNS). */
object CatalogHttpClients {
    fun directClient(followRedirects: Boolean): OkHttpClient =
        MediaHelpers.createClient().followRedirects(followRedirects).build()

    fun client(): OkHttpClient = MediaHelpers.createBaseClient().also { DnsManager.applyDns(it) }.build()
}

/** POSTs [body] to [url] on the session's host (an absolute [url] as it is); the caller reads the code. */
fun CatalogLoader.postCatalog(service: ClaroService, url: String, body: ByteArray, contentType: String, client: OkHttpClient): Response {
    val target = if (url.startsWith("http")) url else requireNotNull(service.host).trimEnd('/') + url
    val request = Request.Builder().url(target).post(body.toRequestBody(contentType.toMediaType())).build()
    return client.newCall(request).execute()
}
