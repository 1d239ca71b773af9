package app.core

import com.lanrevan.clonex.models.Category
import com.lanrevan.clonex.models.Show
import com.lanrevan.clonex.models.Video
import com.lanrevan.clonex.providers.Provider
import common.CatalogSource
import org.json.JSONObject

/**
 * XuperCatalogProvider's own members, beside the app's [Provider] ones it answers from them. A
 * catalog source: the main screens offer it the movies home.
 */
interface MediaProvider : Provider, CatalogSource {
    val isEnabled: Boolean
    val logoUrl: String

    suspend fun getSearch(query: String, page: Int): List<Show>

    /** A section's or filter's titles, by the id its category options give. */
    suspend fun getSection(sectionId: String, page: Int): List<Show>

    /** A movie or a show, by its prefixed id. */
    suspend fun getDetail(url: String): Show

    /** A season's episodes as the API lists them. */
    suspend fun getEpisodes(url: String): List<JSONObject>

    suspend fun preload(url: String)

    suspend fun getStreams(url: String, epUrl: String?): List<Video.Server>

    suspend fun getSimilar(type: Video.Type, url: String): List<Show>

    suspend fun getCatalog(page: Int): List<Show>

    /** All sections on page 1; later pages are empty. */
    suspend fun getColumn(pageNum: Int): List<Category>

    suspend fun resolveStream(source: Video.Server): Video
}
