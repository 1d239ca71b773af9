/*
 * Scrapes movie listings and details from a Spanish-language site's HTML pages and maps them to
 * the app's Movie and Category models. A Retrofit interface turns each site path into a parsed
 * jsoup Document. The provider methods build that service, fetch a page on the IO dispatcher and
 * read fields out of the markup with CSS selectors. The listing methods swallow errors: a failed
 * fetch yields an empty list, and a bad item is dropped. getMovie lets its errors reach the
 * caller.
 */
package com.lanrevan.clonex.providers

import com.lanrevan.clonex.adapters.AppAdapter
import com.lanrevan.clonex.models.Category
import com.lanrevan.clonex.models.Episode
import com.lanrevan.clonex.models.Genre
import com.lanrevan.clonex.models.Movie
import com.lanrevan.clonex.models.People
import com.lanrevan.clonex.models.TvShow
import com.lanrevan.clonex.models.Video
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import org.jsoup.nodes.Document
import org.jsoup.select.Elements
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Path
import java.util.concurrent.TimeUnit

object FixLatamProvider : Provider {

    override val language: String = "es"

    override val name: String = "FIX LATAM"

    override val logo: String = "https://digital-tv.net/login/tv_peliculas_series.png"

    /**
     * Each endpoint returns a jsoup Document rather than a DTO, because build() registers
     * JsoupConverterFactory. The {id} and {page} values are substituted into paths relative to
     * BASE_URL.
     */
    interface FixLatamService {

        @GET("generos/")
        suspend fun getGenres(): Document

        @GET("genero/{id}/page/{page}/")
        suspend fun getGenre(@Path("id") id: String, @Path("page") page: Int): Document

        @GET("pelicula/page/{page}/")
        suspend fun getMovies(@Path("page") page: Int): Document

        @GET("serie/page/{page}/")
        suspend fun getTvShows(@Path("page") page: Int): Document

        @GET("anime/page/{page}/")
        suspend fun getAnimes(@Path("page") page: Int): Document

        @GET("pelicula/{id}/")
        suspend fun getMovie(@Path("id") id: String): Document

        @GET("serie/{id}/")
        suspend fun getTvShow(@Path("id") id: String): Document

        @GET("anime/{id}/")
        suspend fun getAnime(@Path("id") id: String): Document

        companion object {
            private const val BASE_URL = "https://flixlatam.com/"

            /**
             * Every call makes a new OkHttpClient and Retrofit instance, and the provider methods
             * call it once per request. The builder passes through the app's proxy setup first,
             * then gets 30-second connect and read timeouts.
             */
            fun build(): FixLatamService {
                val client = OkHttpClient.Builder()
                    .let(app.core.ProxyManager::useAppProxy)
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build()
                return Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(JsoupConverterFactory())
                    .client(client)
                    .build()
                    .create(FixLatamService::class.java)
            }
        }
    }

    /**
     * Builds the home screen from page 1 of the movie archive, giving at most one category.
     */
    override suspend fun getHome(): List<Category> = withContext(Dispatchers.IO) {
        val categories = mutableListOf<Category>()
        // A failed fetch or parse of the page returns the empty list, so callers get no rows
        // instead of an exception.
        val document = try {
            FixLatamService.build().getMovies(1)
        } catch (e: Exception) {
            e.printStackTrace()
            return@withContext categories
        }
        try {
            val movies = mutableListOf<Movie>()
            // If the archive container is absent, movieItems is empty, no category is added, and
            // the result is an empty list.
            val moviesContainer = document.selectFirst("div#archive-content.animation-2.items.full")
            val movieItems = try {
                // take(10) caps the home row at the first ten articles in page order.
                moviesContainer?.select("article.item.movies")?.take(10) ?: Elements()
            } catch (e: Exception) {
                e.printStackTrace()
                Elements()
            }
            for (item in movieItems) {
                try {
                    // An exception while reading the poster skips the whole item. A missing poster
                    // element or img only gives an empty poster URL.
                    val poster = try {
                        val posterContainer = item.selectFirst("div.poster")
                        val img = posterContainer?.selectFirst("img")
                        img?.attr("src") ?: ""
                    } catch (_: Exception) { continue }
                    val dataContainer = item.selectFirst("div.data")
                    val link = dataContainer?.selectFirst("a")
                    val href = link?.attr("href") ?: ""
                    // An href such as ".../pelicula/abc/" loses its trailing slash and keeps what
                    // follows the last slash, giving "abc". getMovie later puts that value back
                    // into the pelicula/{id}/ path. An empty href gives an empty id.
                    val movieId = href.removeSuffix("/").substringAfterLast("/")
                    val title = link?.text()?.trim() ?: ""
                    // The list page supplies one image URL, so it fills both poster and backdrop.
                    movies.add(
                        Movie(
                            id = movieId,
                            title = title,
                            poster = poster,
                            backdrop = poster
                        )
                    )
                } catch (_: Exception) { }
            }
            // The movies row, named as the other providers name theirs.
            if (movies.isNotEmpty()) categories.add(Category("Películas", movies))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        categories
    }

    /**
     * Parses a movie archive page the same way getHome does, but keeps every article and returns a
     * flat list instead of a category.
     */
    override suspend fun getMovies(page: Int): List<Movie> = withContext(Dispatchers.IO) {
        val movies = mutableListOf<Movie>()
        val document = try {
            FixLatamService.build().getMovies(page)
        } catch (e: Exception) {
            e.printStackTrace()
            return@withContext movies
        }

        // A missing container or a selector failure leaves an empty Elements, so the method
        // returns an empty list rather than throwing.
        val movieItems = try {
            document.selectFirst("div#archive-content.animation-2.items.full")
                ?.select("article.item.movies") ?: Elements()
        } catch (e: Exception) {
            e.printStackTrace()
            Elements()
        }

        // Each item is parsed in its own try, so one malformed article drops only that movie and
        // the others on the page are still returned.
        for (item in movieItems) {
            try {
                val poster = try {
                    val posterContainer = item.selectFirst("div.poster")
                    val img = posterContainer?.selectFirst("img")
                    img?.attr("src") ?: ""
                } catch (_: Exception) { continue }
                val link = item.selectFirst("div.data")?.selectFirst("a")
                val href = link?.attr("href") ?: ""
                val movieId = href.removeSuffix("/").substringAfterLast("/")
                val title = link?.text()?.trim() ?: ""
                movies.add(Movie(id = movieId, title = title, poster = poster, backdrop = poster))
            } catch (_: Exception) { }
        }
        movies
    }

    /**
     * Unlike the listing methods, this has no try/catch. Network, HTTP and conversion errors
     * propagate to the caller instead of turning into an empty Movie.
     */
    override suspend fun getMovie(id: String): Movie = withContext(Dispatchers.IO) {
        val document = FixLatamService.build().getMovie(id)
        // The first h1 on the page is taken as the title, or an empty string if the page has none.
        val title = document.selectFirst("h1")?.text()?.trim() ?: ""
        val poster = document.selectFirst("div.poster img")?.attr("src") ?: ""
        // The first paragraph inside the info box becomes the synopsis. If the box or paragraph is
        // missing, overview stays null rather than empty.
        val overview = document.selectFirst("div#info.sbox")?.selectFirst("p")?.text()?.trim()
        // The returned Movie keeps the id it was asked for, not one read from the page, and reuses
        // the poster URL as its backdrop.
        Movie(
            id = id,
            title = title,
            overview = overview,
            poster = poster,
            backdrop = poster
        )
    }

    override suspend fun getGenre(id: String, page: Int): Genre = withContext(Dispatchers.IO) {
        // Implementar lógica para obtener el género
        TODO("Implementar lógica de getGenre")
    }

    override suspend fun getPeople(id: String, page: Int): People = withContext(Dispatchers.IO) {
        // Implementar lógica para obtener el people
        TODO("Implementar lógica de getPeople")
    }

    override suspend fun getTvShows(page: Int): List<TvShow> = withContext(Dispatchers.IO) {
        // Implementar lógica para obtener tv shows
        TODO("Implementar lógica de getTvShows")
    }

    override suspend fun getTvShow(id: String): TvShow = withContext(Dispatchers.IO) {
        // Implementar lógica para obtener tv show
        TODO("Implementar lógica de getTvShow")
    }

    override suspend fun getEpisodesBySeason(seasonId: String, page: String): List<Episode> = withContext(Dispatchers.IO) {
        // Implementar lógica para obtener episodios por temporada
        TODO("Implementar lógica de getEpisodesBySeason")
    }

    override suspend fun getServers(id: String, videoType: Video.Type): List<Video.Server> = withContext(Dispatchers.IO) {
        // Implementar lógica para obtener servidores de video
        TODO("Implementar lógica de getServers")
    }

    override suspend fun getVideo(server: Video.Server): Video = withContext(Dispatchers.IO) {
        // Implementar lógica para obtener video desde un servidor
        TODO("Implementar lógica de getVideo")
    }

    override suspend fun search(query: String, page: Int): List<AppAdapter.Item> = withContext(Dispatchers.IO) {
        // Implementar lógica de búsqueda
        TODO("Implementar lógica de search")
    }
}
