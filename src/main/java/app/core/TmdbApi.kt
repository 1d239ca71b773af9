package app.core

import com.lanrevan.clonex.models.Movie
import com.lanrevan.clonex.models.TvShow
import com.lanrevan.clonex.models.Video
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONObject
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * The TMDB API (v3) as the home rows, the search and the detail loaders read it: JSON over OkHttp,
 * in Spanish. The first commit names no API key, so none is sent.
 */
object TmdbApi {
    private const val BASE = "https://api.themoviedb.org/3"
    private const val IMAGES = "https://image.tmdb.org/t/p"
    private const val LANGUAGE = "es-MX"

    private val http by lazy {
        OkHttpClient.Builder()
            .apply { DnsManager.applyDns(this) }
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build()
    }

    /** GET of an API path with the given query values (already URL-encoded); an answer other than 2xx throws. */
    @JvmStatic
    fun request(path: String, vararg params: Pair<String, String>): JSONObject {
        val url = "$BASE$path".toHttpUrl().newBuilder().addQueryParameter("language", LANGUAGE)
        params.forEach { (name, value) -> url.addEncodedQueryParameter(name, value) }
        return JSONObject(fetch(url.build().toString()) ?: throw IOException("Not found: $path"))
    }

    @JvmStatic
    fun getJson(path: String, vararg params: Pair<String, String>): JSONObject = request(path, *params)

    /**
     * The text of a JSON file, or null when it is missing. A bare file name (the sources files
     * "SourcesM%2F<id>.json", "SourcesT%2F<id>.json") finds nothing: no file names their address.
     */
    @JvmStatic
    fun fetchJson(url: String): String? = if (url.startsWith("https://") || url.startsWith("http://")) fetch(url) else null

    private fun fetch(url: String): String? {
        val request = Request.Builder().url(url).header("Accept", "application/json").build()
        http.newCall(request).execute().use { response ->
            if (response.code == 404) return null
            if (!response.isSuccessful) throw IOException("HTTP ${response.code} for $url")
            return response.body!!.string()
        }
    }

    /** A poster or profile image, or null for a missing path. */
    @JvmStatic
    fun imageUrl(path: String?): String? = image("w500", path)

    @JvmStatic
    fun backdropUrl(path: String?): String? = image("w1280", path)

    private fun image(size: String, path: String?): String? =
        path?.takeIf { it.isNotBlank() && it != "null" }?.let { "$IMAGES/$size$it" }

    /** A movie of a result list, or null without an id or a title. */
    @JvmStatic
    fun mapMovie(json: JSONObject): Movie? {
        val id = json.optInt("id").takeIf { it > 0 } ?: return null
        val title = json.optString("title").ifBlank { json.optString("original_title") }.ifBlank { return null }
        val poster = imageUrl(json.optString("poster_path"))
        return Movie(
            id = id.toString(),
            title = title,
            overview = json.optString("overview").ifBlank { null },
            released = json.optString("release_date").ifBlank { null },
            rating = json.optDouble("vote_average").takeIf { it > 0.0 },
            poster = poster,
            banner = backdropUrl(json.optString("backdrop_path")) ?: poster,
        )
    }

    /** A series of a result list, or null without an id or a name. */
    @JvmStatic
    fun mapTv(json: JSONObject): TvShow? {
        val id = json.optInt("id").takeIf { it > 0 } ?: return null
        val title = json.optString("name").ifBlank { json.optString("original_name") }.ifBlank { return null }
        val poster = imageUrl(json.optString("poster_path"))
        return TvShow(
            id = id.toString(),
            title = title,
            overview = json.optString("overview").ifBlank { null },
            released = json.optString("first_air_date").ifBlank { null },
            rating = json.optDouble("vote_average").takeIf { it > 0.0 },
            poster = poster,
            banner = backdropUrl(json.optString("backdrop_path")) ?: poster,
        )
    }

    @JvmStatic
    fun parseMovie(json: JSONObject): Movie? = mapMovie(json)

    @JvmStatic
    fun parseShow(json: JSONObject): TvShow? = mapTv(json)

    /** The movies of a page's "results". */
    @JvmStatic
    fun parseMovies(page: JSONObject): List<Movie> = results(page).mapNotNull(::mapMovie)

    /** The series of a page's "results". */
    @JvmStatic
    fun parseShows(page: JSONObject): List<TvShow> = results(page).mapNotNull(::mapTv)

    private fun results(page: JSONObject): List<JSONObject> {
        val array = page.optJSONArray("results") ?: return emptyList()
        return (0 until array.length()).mapNotNull { array.optJSONObject(it) }
    }

    /** The movie's YouTube trailer from its appended "videos", or null. */
    @JvmStatic
    fun extractTagline(movie: JSONObject): String? {
        val videos = movie.optJSONObject("videos")?.optJSONArray("results") ?: return null
        return (0 until videos.length()).mapNotNull { videos.optJSONObject(it) }
            .firstOrNull { it.optString("site") == "YouTube" && it.optString("type") == "Trailer" }
            ?.optString("key")?.ifBlank { null }
            ?.let { "https://www.youtube.com/watch?v=$it" }
    }

    /** The servers of a "sources" array: each object's name and link; ones without a link are left out. */
    @JvmStatic
    fun parseSources(sources: JSONArray): List<Video.Server> =
        (0 until sources.length()).mapNotNull { sources.optJSONObject(it) }.mapNotNull { source ->
            val url = source.optString("url").ifBlank { source.optString("link") }.ifBlank { return@mapNotNull null }
            val name = source.optString("name").ifBlank { source.optString("server") }.ifBlank { url.toHttpUrlOrNull()?.host ?: url }
            Video.Server(id = name, name = name, src = url)
        }
}
