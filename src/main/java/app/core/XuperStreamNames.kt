package app.core

import org.json.JSONArray
import org.json.JSONObject

// The XuperCatalogProvider members StreamListLoader calls by other names, joined to the built ones
// (its requests go through bridge/N7's native library, as the provider's own do).

suspend fun XuperCatalogProvider.ensureReady() = initialize()

val XuperCatalogProvider.contentById get() = assetCache

fun XuperCatalogProvider.request(t: Int, data: JSONObject) = callApi(t, data)

fun XuperCatalogProvider.ensureSuccess(response: JSONObject, context: String) = checkReturnCode(response, context)

fun XuperCatalogProvider.objects(array: JSONArray?) = toJsonList(array)

/** One episode of a series, as the provider's episode request gives it. */
fun XuperCatalogProvider.episodeEntries(seriesId: String, episode: Int) = fetchEpisodes(seriesId, listOf(episode))

/** An entry's streams (buildStreams), each as a movie named [name] that carries the stream's id. */
fun XuperCatalogProvider.toMovies(entry: JSONObject, name: String): List<Movie> =
    buildStreams(entry, "1").map { Movie(id = it.id, title = name, quality = it.name) }
