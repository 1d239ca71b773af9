/*
 * Fetches a JSON array of channel categories through proxyRequest on the IO dispatcher, turns each
 * category's samples into Movie entries, and publishes the result to the provider's shared state.
 * Full per-category lists go into channelCache, servers and cacheTimestamp. These are updated only
 * after at least one category survives parsing, so an empty or wholly malformed response leaves
 * the previous cache untouched.
 */
package app.core

import android.os.SystemClock
import java.io.IOException
import java.util.ArrayList
import java.util.LinkedHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray

/**
 * Carga las categorías de canales desde la API y guarda la lista completa en caché;
 * la UI recibe como máximo 24 elementos por categoría.
 */
internal suspend fun StreamProvider2.channelCategoryLoader(): List<Category> {
    val start = SystemClock.elapsedRealtime()
    val apiMirror = StringDecryptor.decrypt("")
    // The cast to String and the request itself sit outside any try, so their failures propagate
    // to the caller.
    val responseStr = withContext(Dispatchers.IO) { proxyRequest(true, apiMirror, ByteArray(0), primaryBaseUrl) as String }
    val responseLength = responseStr.length
    // A body that is not a JSON array throws here, before any per-category error handling applies.
    val categoriesJson = JSONArray(responseStr)

    val categories = mutableListOf<Category>()
    val cacheBuilder = LinkedHashMap<String, MutableList<Movie>>()

    for (i in 0 until categoriesJson.length()) {
        // A category missing "name" or "samples" is skipped silently rather than failing the whole
        // load.
        try {
            val catObj = categoriesJson.getJSONObject(i)
            val catName = catObj.getString("name")
            val samplesArray = catObj.getJSONArray("samples")
            val movies = ArrayList<Movie>(samplesArray.length())
            val samplesSize = samplesArray.length()
            for (j in 0 until samplesSize) {
                try {
                    val sample = samplesArray.getJSONObject(j)
                    // The id must be an integer. For example, 42 becomes "tv-42", while a
                    // non-numeric id throws and only that sample is dropped.
                    if (!sample.has("id") || !sample.has("name")) continue
                    movies.add(
                        Movie(
                            id = "tv-${sample.getInt("id")}",
                            title = sample.getString("name"),
                            posterPath = sample.optString("logo", "")
                        )
                    )
                } catch (_: Exception) {
                }
            }
            if (movies.isNotEmpty()) {
                // With duplicate category names, the later entry replaces the cached list, but
                // both still appear in categories.
                cacheBuilder[catName] = movies
                // For example, 30 valid samples leave 30 in the cache, while 24 are shown and
                // recorded as itemCount.
                val displayList = movies.take(24)
                categories.add(
                    Category(name = catName, movies = displayList).also { it.itemCount = displayList.size }
                )
            }
        } catch (_: Exception) {
        }
    }

    // Thrown before the cache is touched, so the old data stays in place.
    if (categories.isEmpty()) throw IOException("La API no devolvió categorías de canales válidas")

    // Clearing first replaces the cache wholesale, dropping categories absent from this response.
    channelCache.clear()
    channelCache.putAll(cacheBuilder)
    servers = categories
    cacheTimestamp = SystemClock.elapsedRealtime()
    val elapsed = SystemClock.elapsedRealtime() - start
    return categories
}
