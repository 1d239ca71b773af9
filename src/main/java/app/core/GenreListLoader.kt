/*
 * Fetches the genre catalog on the IO dispatcher, keeps entries with both slug and label, then
 * loads each genre concurrently, dropping null results.
 */
package app.core

import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

class GenreListLoader {
    suspend fun invoke(): List<MovieGenre> = coroutineScope {
        val response = withContext(Dispatchers.IO) {
            requestGenreCatalog()
        }
        val array = response.optJSONArray("movie_genres")
        val objects = if (array == null) {
            emptyList()
        } else {
            (0 until array.length()).mapNotNull { array.optJSONObject(it) }
        }
        val genres = objects.mapNotNull {
            val slug = it.optString("slug")
            val label = it.optString("label")
            if (slug.isEmpty() || label.isEmpty()) null else slug to label
        }
        // A missing array, or entries all lacking slug or label, fail the whole load instead of
        // returning an empty list.
        if (genres.isEmpty()) {
            throw IOException("El catálogo no devolvió géneros válidos")
        }

        // awaitAll keeps catalog order and rethrows the first loadGenre failure.
        genres
            .map { (slug, label) ->
                async(Dispatchers.IO) { loadGenre(slug, label) }
            }
            .awaitAll()
            .filterNotNull()
    }
}
