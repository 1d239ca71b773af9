/*
 * Turns a streaming site's listing, detail, genre and search pages into the app's Movie, TvShow,
 * Season, Episode, Genre and Video.Server models. Each public method switches to the IO dispatcher
 * and fetches pages through getDocument. extractNextData then reads the JSON embedded in the page,
 * and the method walks props.pageProps to the list or detail object it needs. Item ids are
 * absolute page URLs built from each entry's url.slug, so ids from the list methods feed straight
 * into getMovie, getTvShow and getServers. getEpisodesBySeason relies on the season id format that
 * getTvShow produces. getGenre and search fall back to scraping article elements when the JSON
 * path yields nothing.
 */
package com.lanrevan.clonex.extractors

import android.util.Log

import com.lanrevan.clonex.adapters.AppAdapter
import com.lanrevan.clonex.models.Episode
import com.lanrevan.clonex.models.Genre
import com.lanrevan.clonex.models.Movie
import com.lanrevan.clonex.models.Season
import com.lanrevan.clonex.models.TvShow
import com.lanrevan.clonex.models.Video
import com.lanrevan.clonex.utils.NetworkClientFactory

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.OkHttpClient
import okhttp3.Request

import java.net.URLEncoder

import org.json.JSONObject
import org.jsoup.Jsoup
import org.jsoup.nodes.Document

/**
 * Holds no mutable state; the only shared member is the HTTP client, built once when the object is
 * first used.
 */
object PoseidonExtractor {
    private val client: OkHttpClient = NetworkClientFactory.createBuilder().build()
    private const val BASE_URL = "https://www.poseidonhd2.co"
    /**
     * Sent as the User-Agent header on every request getDocument makes.
     */
    private const val USER_AGENT = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/91.0.4472.124 Safari/537.36"

    /**
     * Executes the call synchronously, so it must run off the main thread; every public caller
     * wraps it in withContext(Dispatchers.IO). Network failures and a missing body surface as
     * exceptions to the caller. The page URL is passed to Jsoup as the base URI so that abs:href
     * in the HTML fallbacks resolves relative links.
     */
    private fun getDocument(url: String): Document {
        val request = Request.Builder()
            .url(url)
            .header("User-Agent", USER_AGENT)
            .build()

        val response = client.newCall(request).execute()
        val body = response.body ?: throw Exception("Empty response from $url")
        val html = body.string()
        return Jsoup.parse(html, url)
    }

    /**
     * Returns null both when the script tag is absent and when its contents are not valid JSON, so
     * each caller decides whether that means an empty result or an error. data() is used because
     * it returns the raw script contents.
     */
    private fun extractNextData(doc: Document): JSONObject? {
        val script = doc.select("script#__NEXT_DATA__").firstOrNull() ?: return null
        val data = script.data()
        return try {
            JSONObject(data)
        } catch (e: Exception) {
            null
        }
    }

    suspend fun getMovies(page: Int): List<Movie> = withContext(Dispatchers.IO) {
        // Page 1 uses the bare path and later pages append /page/N, e.g. page 3 ends in
        // /peliculas/estrenos/page/3.
        val url = if (page == 1) "$BASE_URL/peliculas/estrenos" else "$BASE_URL/peliculas/estrenos/page/$page"
        val doc = getDocument(url)
        // Missing embedded data or a missing key yields an empty list instead of an exception,
        // unlike the detail methods.
        val nextData = extractNextData(doc) ?: return@withContext emptyList()
        
        val pageProps = nextData.optJSONObject("props")?.optJSONObject("pageProps") ?: return@withContext emptyList()
        val moviesArray = pageProps.optJSONArray("movies") ?: return@withContext emptyList()
        
        val movies = mutableListOf<Movie>()
        for (i in 0 until moviesArray.length()) {
            val item = moviesArray.optJSONObject(i) ?: continue
            // optString returns an empty string when name is missing, so "Unknown" is used only
            // when the titles object itself is absent.
            val title = item.optJSONObject("titles")?.optString("name") ?: "Unknown"
            val slug = item.optJSONObject("url")?.optString("slug") ?: ""
            // A slug "movies/abc" becomes "pelicula/abc". The startsWith test is case-sensitive,
            // but replace rewrites every occurrence regardless of case.
            val fixedSlug = if (slug.startsWith("movies/")) slug.replace("movies/", "pelicula/", ignoreCase = true) else slug
            val link = "$BASE_URL/$fixedSlug"
            val posterRaw = item.optJSONObject("images")?.optString("poster")
            // An empty or missing poster stays "", a value starting with http is kept, and
            // anything else is treated as a path under a fixed image host, e.g. "/x.jpg" is
            // appended to that base. List items reuse the poster as the banner.
            val poster = if (posterRaw.isNullOrEmpty()) "" else if (posterRaw.startsWith("http")) posterRaw else "https://image.tmdb.org/t/p/original$posterRaw"
            movies.add(Movie(id = link, title = title, poster = poster, banner = poster))
        }
        movies
    }

    suspend fun getTvShows(page: Int): List<TvShow> = withContext(Dispatchers.IO) {
        val url = if (page == 1) "$BASE_URL/series" else "$BASE_URL/series/page/$page"
        val doc = getDocument(url)
        val nextData = extractNextData(doc) ?: return@withContext emptyList()
        
        val pageProps = nextData.optJSONObject("props")?.optJSONObject("pageProps") ?: return@withContext emptyList()
        // The series listing is read from the same "movies" key that getMovies uses.
        val seriesArray = pageProps.optJSONArray("movies") ?: return@withContext emptyList()
        
        val tvShows = mutableListOf<TvShow>()
        for (i in 0 until seriesArray.length()) {
            val item = seriesArray.optJSONObject(i) ?: continue
            val title = item.optJSONObject("titles")?.optString("name") ?: "Unknown"
            val slug = item.optJSONObject("url")?.optString("slug") ?: ""
            // Same rewrite as getMovies, but "series/abc" becomes "serie/abc".
            val fixedSlug = if (slug.startsWith("series/")) slug.replace("series/", "serie/", ignoreCase = true) else slug
            val link = "$BASE_URL/$fixedSlug"
            val posterRaw = item.optJSONObject("images")?.optString("poster")
            val poster = if (posterRaw.isNullOrEmpty()) "" else if (posterRaw.startsWith("http")) posterRaw else "https://image.tmdb.org/t/p/original$posterRaw"
            // Seasons are left empty here; getTvShow must be called on the id to load them.
            tvShows.add(TvShow(id = link, title = title, poster = poster, banner = poster, seasons = emptyList()))
        }
        tvShows
    }

    /**
     * id is the full page URL produced by getMovies, getGenre or search. Missing data throws
     * instead of returning a partial Movie.
     */
    suspend fun getMovie(id: String): Movie = withContext(Dispatchers.IO) {
        val doc = getDocument(id)
        val nextData = extractNextData(doc) ?: throw Exception("Failed to parse Poseidon data")
        
        val pageProps = nextData.optJSONObject("props")?.optJSONObject("pageProps")
        val thisMovie = pageProps?.optJSONObject("thisMovie") ?: throw Exception("Movie details not found")
        
        val title = thisMovie.optJSONObject("titles")?.optString("name") ?: "Unknown"
        val description = thisMovie.optString("overview", "")
        val posterRaw = thisMovie.optJSONObject("images")?.optString("poster")
        val backdropRaw = thisMovie.optJSONObject("images")?.optString("backdrop")
        val poster = if (posterRaw.isNullOrEmpty()) "" else if (posterRaw.startsWith("http")) posterRaw else "https://image.tmdb.org/t/p/original$posterRaw"
        // Falls back to the poster URL when no backdrop is present, so the banner is empty only if
        // both are missing.
        val backdrop = if (backdropRaw.isNullOrEmpty()) poster else if (backdropRaw.startsWith("http")) backdropRaw else "https://image.tmdb.org/t/p/original$backdropRaw"
        
        val releaseDate = thisMovie.optString("releaseDate", "")
        // Takes the first four characters of the date string, e.g. "YYYY-MM-DD" gives "YYYY".
        // Shorter or missing values give null.
        val year = if (releaseDate.length >= 4) releaseDate.substring(0, 4) else null
        val runtime = thisMovie.optInt("runtime", 0)
        val rating = thisMovie.optJSONObject("rate")?.optDouble("average", 0.0) ?: 0.0
        // The videos object is kept as a serialized JSON string, or "{}" when absent. getServers
        // does not read it and fetches the page again instead.
        val videos = thisMovie.optJSONObject("videos")?.toString() ?: "{}"

        Movie(
            id = id,
            title = title,
            description = description,
            poster = poster,
            banner = backdrop,
            year = year,
            duration = runtime,
            rating = rating,
            extra = mapOf("videos" to videos)
        )
    }

    /**
     * Fetches the series page and builds the full season and episode tree; it throws when the
     * embedded data or thisSerie is missing.
     */
    suspend fun getTvShow(id: String): TvShow = withContext(Dispatchers.IO) {
        val doc = getDocument(id)
        val nextData = extractNextData(doc) ?: throw Exception("Failed to parse Poseidon data")
        
        val pageProps = nextData.optJSONObject("props")?.optJSONObject("pageProps")
        val thisSerie = pageProps?.optJSONObject("thisSerie") ?: throw Exception("Series details not found")
        
        val title = thisSerie.optJSONObject("titles")?.optString("name") ?: "Unknown"
        val description = thisSerie.optString("overview", "")
        val posterRaw = thisSerie.optJSONObject("images")?.optString("poster")
        val backdropRaw = thisSerie.optJSONObject("images")?.optString("backdrop")
        val poster = if (posterRaw.isNullOrEmpty()) "" else if (posterRaw.startsWith("http")) posterRaw else "https://image.tmdb.org/t/p/original$posterRaw"
        val backdrop = if (backdropRaw.isNullOrEmpty()) poster else if (backdropRaw.startsWith("http")) backdropRaw else "https://image.tmdb.org/t/p/original$backdropRaw"
        
        val releaseDate = thisSerie.optString("releaseDate", "")
        val year = if (releaseDate.length >= 4) releaseDate.substring(0, 4) else null
        val rating = thisSerie.optJSONObject("rate")?.optDouble("average", 0.0) ?: 0.0
        
        val seasonsArray = thisSerie.optJSONArray("seasons")
        val seasons = mutableListOf<Season>()
        // optString gives "" when TMDbId is absent, which leaves an empty segment in every episode
        // URL.
        val tmdbId = thisSerie.optString("TMDbId")
        val slug = thisSerie.optJSONObject("url")?.optString("slug") ?: ""

        if (seasonsArray != null) {
            for (i in 0 until seasonsArray.length()) {
                // getJSONObject throws on a non-object entry, which aborts the whole getTvShow
                // call.
                val sJson = seasonsArray.getJSONObject(i)
                val sNum = sJson.optInt("number")
                // Number 0, which optInt also returns when the key is missing, is skipped, so such
                // seasons never appear in the result.
                if (sNum == 0) continue 
                
                val episodes = mutableListOf<Episode>()
                val epsArray = sJson.optJSONArray("episodes")
                if (epsArray != null) {
                    for (j in 0 until epsArray.length()) {
                        val eJson = epsArray.getJSONObject(j)
                        val eNum = eJson.optInt("number")
                        val eTitle = eJson.optString("title")
                        val eImgRaw = eJson.optString("image")
                        val eImg = if (eImgRaw.isNullOrEmpty()) "" else if (eImgRaw.startsWith("http")) eImgRaw else "https://image.tmdb.org/t/p/original$eImgRaw"
                        // Built from the TMDb id, the last slug segment and both numbers. With id
                        // "123", slug "series/show", season 2 and episode 5, the URL ends in
                        // /serie/123/show/temporada/2/episodio/5. getServers later reads that
                        // page's episode object.
                        val episodeSlug = "$BASE_URL/serie/$tmdbId/${slug.split("/").lastOrNull() ?: ""}/temporada/$sNum/episodio/$eNum"
                        episodes.add(Episode(id = episodeSlug, number = eNum, title = eTitle, poster = eImg))
                    }
                }
                // This id format is what getEpisodesBySeason parses back into the show URL and
                // season number.
                seasons.add(Season(id = "$id-season-$sNum", number = sNum, title = "Temporada $sNum", episodes = episodes))
            }
        }

        TvShow(id = id, title = title, description = description, poster = poster, banner = backdrop, year = year, rating = rating, seasons = seasons)
    }

    suspend fun getEpisodesBySeason(seasonId: String): List<Episode> = withContext(Dispatchers.IO) {
        // seasonId is "$id-season-N"
        val match = Regex("(.*)-season-(\\d+)$").find(seasonId) ?: return@withContext emptyList()
        // The greedy (.*) captures everything up to the last "-season-", e.g.
        // "X-season-Y-season-2" gives the show id "X-season-Y" and season 2.
        val tvId = match.groupValues[1]
        // A number too large for Int makes toIntOrNull return null, and the result is an empty
        // list.
        val sNum = match.groupValues[2].toIntOrNull() ?: return@withContext emptyList()
        
        // Re-fetches and re-parses the whole show on every call, with no caching.
        val tvShow = getTvShow(tvId)
        return@withContext tvShow.seasons.find { it.number == sNum }?.episodes ?: emptyList()
    }

    suspend fun getGenre(id: String, page: Int): Genre = withContext(Dispatchers.IO) {
        // id is used both as a URL path segment and, capitalized, as the genre name.
        val url = if (page == 1) "$BASE_URL/genero/$id" else "$BASE_URL/genero/$id/page/$page"
        val doc = getDocument(url)
        
        val items = mutableListOf<AppAdapter.Item>()
        val nextData = extractNextData(doc)
        if (nextData != null) {
            val pageProps = nextData.optJSONObject("props")?.optJSONObject("pageProps")
            // The first key present wins even if its array is empty. An empty array leaves items
            // empty, which triggers the HTML fallback below.
            val postsArray = pageProps?.optJSONArray("posts") 
                ?: pageProps?.optJSONArray("movies")
                ?: pageProps?.optJSONArray("category")

            if (postsArray != null) {
                for (i in 0 until postsArray.length()) {
                    val item = postsArray.optJSONObject(i) ?: continue
                    // Uses the top-level title key when there is no titles object; that falls back
                    // to "" if absent, not "Unknown".
                    val title = item.optJSONObject("titles")?.optString("name") ?: item.optString("title")
                    val slug = item.optJSONObject("url")?.optString("slug") ?: ""
                    // Any slug that does not contain "series/" is treated as a movie, with
                    // "movies/" rewritten to "pelicula/".
                    val isSeries = slug.contains("series/")
                    val fixedSlug = if (isSeries) slug.replace("series/", "serie/", ignoreCase = true) else slug.replace("movies/", "pelicula/", ignoreCase = true)
                    val link = "$BASE_URL/$fixedSlug"
                    val posterRaw = item.optJSONObject("images")?.optString("poster")
                    val poster = if (posterRaw.isNullOrEmpty()) "" else if (posterRaw.startsWith("http")) posterRaw else "https://image.tmdb.org/t/p/original$posterRaw"
                    
                    if (isSeries) items.add(TvShow(id = link, title = title, poster = poster, banner = poster, seasons = emptyList()))
                    else items.add(Movie(id = link, title = title, poster = poster, banner = poster))
                }
            }
        }

        // The HTML fallback runs only when the JSON path produced no items. Its links are taken
        // from href and resolved against the page URL.
        if (items.isEmpty()) {
            val articles = doc.select("article")
            for (article in articles) {
                try {
                    // Articles without an anchor are skipped. A parse error in one article is
                    // swallowed, so it drops only that article.
                    val link = article.selectFirst("a")?.attr("abs:href") ?: continue
                    val title = article.selectFirst("h3, h2, .title")?.text() ?: "Unknown"
                    var poster = article.selectFirst("img")?.attr("src") ?: ""
                    if (poster.isNotEmpty() && !poster.startsWith("http")) poster = "https:$poster"
                    // In the fallback, the type is decided by "/serie/" in the resolved link, not
                    // by the slug.
                    if (link.contains("/serie/")) items.add(TvShow(id = link, title = title, poster = poster, banner = poster, seasons = emptyList()))
                    else items.add(Movie(id = link, title = title, poster = poster, banner = poster))
                } catch (e: Exception) {}
            }
        }

        // Only the first character is uppercased, e.g. "accion" becomes "Accion".
        Genre(id = id, name = id.replaceFirstChar { it.uppercase() }, shows = items)
    }

    /**
     * id is a movie page URL or an episode URL built by getTvShow. Every failure is logged and
     * turned into an empty list rather than thrown.
     */
    suspend fun getServers(id: String): List<Video.Server> = withContext(Dispatchers.IO) {
        Log.d("PoseidonExtractor", "getServers: START - id=$id")
        val servers = mutableListOf<Video.Server>()
        try {
            val doc = getDocument(id)
            // Used only for the diagnostic log line below; parsing is done by extractNextData.
            val scriptTag = doc.select("script#__NEXT_DATA__")
            Log.d("PoseidonExtractor", "getServers: document fetched, has __NEXT_DATA__=${!scriptTag.isEmpty()}")
            
            val nextData = extractNextData(doc)
            if (nextData == null) {
                Log.e("PoseidonExtractor", "getServers: NO __NEXT_DATA__ found in page! URL=$id")
                return@withContext emptyList()
            }
            
            val pageProps = nextData.optJSONObject("props")?.optJSONObject("pageProps")
            if (pageProps == null) {
                Log.e("PoseidonExtractor", "getServers: NO pageProps found. nextData keys=${nextData.keys().asSequence().toList()}")
                return@withContext emptyList()
            }
            
            val thisMovie = pageProps.optJSONObject("thisMovie")
            val episode = pageProps.optJSONObject("episode")
            
            Log.d("PoseidonExtractor", "getServers: thisMovie=${thisMovie != null}, episode=${episode != null}")
            
            // thisMovie is preferred over episode. The run block logs and returns empty from
            // withContext when neither exists.
            val playerData = thisMovie ?: episode ?: run {
                Log.e("PoseidonExtractor", "getServers: NO videoSource found. pageProps keys=${pageProps.keys().asSequence().toList()}")
                return@withContext emptyList()
            }
            
            val videos = playerData.optJSONObject("videos")
            if (videos == null) {
                Log.e("PoseidonExtractor", "getServers: NO 'videos' key found in videoSource")
                return@withContext emptyList()
            }
            
            Log.d("PoseidonExtractor", "getServers: videos keys=${videos.keys().asSequence().toList()}")

            // This fixed order sets the order of the result, so all latino servers come before
            // spanish ones, and so on. Any other language key in videos is ignored.
            val languages = listOf("latino", "spanish", "english", "subtitled")
            for (lang in languages) {
                val langServers = videos.optJSONArray(lang) ?: continue
                Log.d("PoseidonExtractor", "getServers: lang=$lang has ${langServers.length()} servers")
                for (i in 0 until langServers.length()) {
                    // A non-object entry throws here. The outer catch then returns an empty list
                    // and discards servers already collected.
                    val sObj = langServers.getJSONObject(i)
                    val embedUrl = sObj.optString("result")
                    val cyberlocker = sObj.optString("cyberlocker", "").lowercase()
                    // Only latino and spanish get their own labels; english and subtitled both
                    // become "Subtitulado".
                    val langLabel = when(lang) {
                        "latino" -> "Latino"
                        "spanish" -> "Castellano"
                        else -> "Subtitulado"
                    }
                    
                    if (embedUrl.isNotEmpty()) {
                        // A cyberlocker "abc" in the latino list gives "Abc - Latino". An empty
                        // cyberlocker gives " - Latino".
                        val finalName = "${cyberlocker.replaceFirstChar { it.uppercase() }} - $langLabel"
                        // The embed URL becomes the server id. The lowercased cyberlocker name
                        // travels in the headers map under "extractor", alongside the Referer.
                        servers.add(Video.Server(
                            id = embedUrl, 
                            name = finalName, 
                            headers = mapOf("Referer" to BASE_URL, "extractor" to cyberlocker.lowercase())
                        ))
                    }
                }
            }
            Log.d("PoseidonExtractor", "getServers: returning ${servers.size} servers")
        } catch (e: Exception) {
            Log.e("PoseidonExtractor", "getServers: EXCEPTION", e)
            return@withContext emptyList()
        }
        servers
    }

    suspend fun search(query: String): List<AppAdapter.Item> = withContext(Dispatchers.IO) {
        // Form-encodes the query as UTF-8, e.g. "a b" becomes "a+b".
        val encodedQuery = URLEncoder.encode(query, "UTF-8")
        val url = "$BASE_URL/search?q=$encodedQuery"
        val doc = getDocument(url)
        val nextData = extractNextData(doc)
        
        val items = mutableListOf<AppAdapter.Item>()
        if (nextData != null) {
            val pageProps = nextData.optJSONObject("props")?.optJSONObject("pageProps")
            // Unlike getGenre, only posts and movies are tried here.
            val postsArray = pageProps?.optJSONArray("posts") ?: pageProps?.optJSONArray("movies")

            if (postsArray != null) {
                for (i in 0 until postsArray.length()) {
                    val itemObj = postsArray.optJSONObject(i) ?: continue
                    val title = itemObj.optJSONObject("titles")?.optString("name") ?: itemObj.optString("title")
                    val slug = itemObj.optJSONObject("url")?.optString("slug") ?: ""
                    val isSeries = slug.contains("series/")
                    val fixedSlug = if (isSeries) slug.replace("series/", "serie/", ignoreCase = true) else slug.replace("movies/", "pelicula/", ignoreCase = true)
                    val link = "$BASE_URL/$fixedSlug"
                    val posterRaw = itemObj.optJSONObject("images")?.optString("poster")
                    val poster = if (posterRaw.isNullOrEmpty()) "" else if (posterRaw.startsWith("http")) posterRaw else "https://image.tmdb.org/t/p/original$posterRaw"
                    
                    if (isSeries) items.add(TvShow(id = link, title = title, poster = poster, banner = poster, seasons = emptyList()))
                    else items.add(Movie(id = link, title = title, poster = poster, banner = poster))
                }
                // Once a JSON array is found, its items are returned even if the list is empty, so
                // the HTML fallback is not used. getGenre behaves differently and falls back
                // whenever items is empty.
                return@withContext items
            }
        }

        val articles = doc.select("article")
        // Reached only when the JSON path found no array; a page without article elements gives an
        // empty list.
        if (articles.isEmpty()) return@withContext emptyList()
        for (article in articles) {
            try {
                val link = article.selectFirst("a")?.attr("abs:href") ?: continue
                val title = article.selectFirst("h3, h2, .title")?.text() ?: "Unknown"
                var poster = article.selectFirst("img")?.attr("src") ?: ""
                if (poster.isNotEmpty() && !poster.startsWith("http")) poster = "https:$poster"
                // As in getGenre, the type comes from "/serie/" in the resolved link, and a
                // failing article is skipped.
                if (link.contains("/serie/")) items.add(TvShow(id = link, title = title, poster = poster, banner = poster, seasons = emptyList()))
                else items.add(Movie(id = link, title = title, poster = poster, banner = poster))
            } catch (e: Exception) {}
        }
        items
    }
}
