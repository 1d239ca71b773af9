package app.core

import org.jsoup.nodes.Document
import retrofit2.http.GET
import retrofit2.http.Url

/** PelisflixProvider's pages, each read whole as HTML. */
interface ApiService {
    @GET
    suspend fun fetchPage(@Url url: String): Document
}
