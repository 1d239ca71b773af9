package app.core

import com.lanrevan.clonex.models.Video
import okhttp3.OkHttpClient
import org.jsoup.nodes.Document
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Url

/**
 * The extractors' base (com.lanrevan.clonex.extractors.Extractor) under the names app/core's StreamProvider gives its
 * members: baseUrl is the main URL, displayName the name, items the other URLs the extractor is found by, and
 * resolveStream the extraction.
 */
abstract class Extractor : com.lanrevan.clonex.extractors.Extractor() {
    abstract val baseUrl: String
    abstract val displayName: String
    open val items: List<String> get() = emptyList()

    abstract suspend fun resolveStream(url: String): Any

    override val name: String get() = displayName
    override val mainUrl: String get() = baseUrl
    override val aliasUrls: List<String> get() = items

    override suspend fun extract(link: String): Video = resolveStream(link) as Video
}

/** The setup StreamProvider gives its client before its own settings: the app's DNS choice. */
object HttpConfig {
    fun configure(builder: OkHttpClient.Builder) = DnsManager.applyDns(builder)
}

/** DoodStream's pages as StreamProvider (kind 0) asks for them, each with the embed page as Referer. */
interface DoodApi {
    @GET
    suspend fun fetchPage(@Url url: String, @Header("Referer") referer: String): Document

    @GET
    suspend fun fetchText(@Url url: String, @Header("Referer") referer: String): String
}

/** Waits for the task's job, as ExtractorGroupAwaiter does for each extractor's. */
suspend fun core.TaskJob.join() = job.join()
