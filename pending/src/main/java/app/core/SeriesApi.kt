/*
 * Holds the base URL used to sign catalog requests, an id pattern and a filter-name set, and
 * fetches a series by posting its id through fetchCatalog under the session lock.
 */
package app.core

import org.json.JSONObject

object SeriesApi {
    val baseUrl = StringDecryptor.decrypt("")

    val objectIdPattern = Regex("^[a-fA-F0-9]{24}$")
    val allowedFilters =
        setOf("sortByAsc", "sortByDesc", "filterBy-appCode", "filterBy-__belong.Tournament", "paginate")

    suspend fun fetchSeriesJson(seriesId: String): String {
        val payload = JSONObject()
            .put("contract", 1)
            .put("series_id", seriesId)
        return SessionManager.withSessionLock { fetchCatalog(payload) }
            .toString()
    }

}
