package app.core

import com.lanrevan.clonex.models.TvShow
import java.text.Normalizer
import java.util.Locale
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

/**
 * The static JSON catalogue CatalogLoader pages through ("/pages/<movies|series>/<slug>/<page>.json"):
 * [baseUrl] is the request host CatalogLoader3 is given, [referer] its site.
 */
object CatalogApi {
    @Volatile var baseUrl: String = ""
    @Volatile var referer: String? = null
    private val client: OkHttpClient by lazy { MediaHelpers.createBaseClient().build() }

    /** "Ciencia ficción" -> "ciencia-ficcion". */
    fun slugFor(category: String): String =
        Normalizer.normalize(category.trim().lowercase(Locale.ROOT), Normalizer.Form.NFD)
            .replace(Regex("\\p{M}+"), "")
            .replace(Regex("[^a-z0-9]+"), "-")
            .trim('-')

    fun fetchJson(path: String): JSONObject {
        val request = Request.Builder().url(baseUrl.trimEnd('/') + path)
            .apply { referer?.let { header("Referer", it) } }
            .build()
        return client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw java.io.IOException("HTTP ${response.code}")
            JSONObject(response.body?.string().orEmpty())
        }
    }

    fun parseMovie(obj: JSONObject): MediaItem = Movie(
        id = obj.getString("id"),
        title = obj.optString("title"),
        overview = obj.optString("overview").ifBlank { null },
        poster = obj.optString("poster").ifBlank { null }
    )

    fun parseSeries(obj: JSONObject): MediaItem = TvShow(
        id = obj.getString("id"),
        title = obj.optString("title"),
        overview = obj.optString("overview").ifBlank { null },
        poster = obj.optString("poster").ifBlank { null }
    )
}

/** A category's page of movies and series. */
class CategoryPage(val id: String, val name: String, val items: List<MediaItem>)

/** Pages 1..[maxPages] of [category] from the catalogue at [requestUrl], [mainUrl] as referer. */
internal fun loadCategory(category: String, mainUrl: String, requestUrl: String, maxPages: Int): List<MediaItem> {
    CatalogApi.baseUrl = requestUrl
    CatalogApi.referer = mainUrl
    return (1..maxPages).flatMap { CatalogLoader.loadCategory(category, it).items }
}
