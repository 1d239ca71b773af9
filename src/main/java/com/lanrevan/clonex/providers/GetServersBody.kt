/*
 * Maps a content ID to playable Video.Server entries by prefix. A TV channel yields one server
 * built from its banner URL, with channel metadata and DRM settings copied into the headers map
 * under "_channel_" keys. A Disney+ ID yields one fixed Widevine server with no source. Lumix
 * movie and episode IDs are answered from lumixServersCache, which getMovieBody also fills; on a
 * miss they are fetched and then cached. Unknown prefixes, malformed episode IDs and caught Lumix
 * errors return an empty list.
 */
package com.lanrevan.clonex.providers

import android.util.Log
import com.lanrevan.clonex.models.Video
import org.json.JSONObject

/**
     * Returns the playable servers for TV channels, Disney+ events and Lumix TV content
     */
    suspend fun TvProvider.getServersBody(id: String, videoType: Video.Type): List<Video.Server> {
        Log.d("TvProvider", "getServers: START - id=$id, videoType=$videoType")

        if (id.startsWith("tv-")) {
            // For TV channels, return actual server with stream URL and special headers
            val channel = getChannelDetails(id) ?: return emptyList()
            val streamUrl = channel.banner?.takeIf { it.startsWith("http") } ?: return emptyList()

            // Extract special headers from extra
            val extraHeaders = (channel.extra["headers"] as? Map<String, String>)?.toMutableMap() ?: mutableMapOf()

            // Extract DRM info
            val drmScheme = channel.extra["drm_scheme"] as? String
            // Both DRM values are set on the server itself and are also copied into the headers
            // map below.
            val drmLicenseUri = channel.extra["drm_license_uri"] as? String

            // Add channel title and stream URL for streams that need them
            extraHeaders["_channel_title"] = channel.title ?: ""
            // These "_channel_" entries share the map with any real headers from extra. The title
            // falls back to "" when it is null.
            extraHeaders["_channel_stream_url"] = streamUrl

            // Add webview flag if channel uses webview
            if (channel.extra["webview"] == true) {
                // Only a Boolean true in extra sets the flag; a String "true" does not equal true
                // here.
                extraHeaders["_channel_webview"] = "true"
            }

            // Claro Andina: pass DRM headers through to playback via _channel_header_api
            if (channel.extra["claroandina"] == true) {
                // Entries are added only when "claroandina" is Boolean true. The header_api map is
                // serialized to JSON text so it fits a String value.
                extraHeaders["_channel_claroandina"] = "true"
                // groupid and region go through toString, so a number such as 57 becomes "57".
                channel.extra["groupid"]?.let { extraHeaders["_channel_groupid"] = it.toString() }
                channel.extra["region"]?.let { extraHeaders["_channel_region"] = it.toString() }
                (channel.extra["header_api"] as? Map<*, *>)?.let { api ->
                    extraHeaders["_channel_header_api"] = JSONObject(api).toString()
                }
            }

            // Add default_KID if the channel provides one
            channel.extra["default_KID"]?.let { extraHeaders["_channel_default_kid"] = it.toString() }

            // Add DRM info to extra headers so it gets passed through
            drmScheme?.let { extraHeaders["_channel_drm_scheme"] = it }
            // A null DRM value leaves its key absent rather than empty.
            drmLicenseUri?.let { extraHeaders["_channel_drm_license_uri"] = it }

            return listOf(
                Video.Server(
                    id = id,
                    name = "TV Server",
                    src = streamUrl,
                    headers = extraHeaders,
                    drmScheme = drmScheme,
                    drmLicenseUri = drmLicenseUri
                )
            )
        }

        // Disney+ direct servers
        if (id.startsWith("disney-")) {
            // The returned Movie is discarded.
            getMovie(id)
            // src is not passed, so the Server's default applies.
            val server = Video.Server(
                id = id,
                name = "Disney+ Event",
                headers = null,
                drmScheme = "widevine",
                drmLicenseUri = null
            )
            // This message goes to standard output, not to Log.
            println("Disney+ server created: ID=$id, Name=Disney+ Event")
            return listOf(server)
        }

        // Lumix TV - movies: return cached servers from getMovie
        if (id.startsWith("lumix-movie-")) {
            // The key is the full prefixed id, which matches what getMovieBody writes.
            val cached = lumixServersCache[id]
            if (cached != null) {
                Log.d("TvProvider", "getServers lumix-movie: ${cached.size} servers (cache hit)")
                return cached
            }
            // Fallback: fetch movie detail
            val movieId = id.removePrefix("lumix-movie-")
            // Here getJSONArray throws when "servidores" is missing, and the catch turns that into
            // an empty list.
            return try {
                val json = lumixtvGet("/api/movies/$movieId")
                val servidores = json.getJSONArray("servidores")
                val servers = (0 until servidores.length()).map { lumixtvParseServer(servidores.getJSONObject(it)) }
                // An empty array is cached as well, so later calls return the empty list without
                // refetching.
                lumixServersCache[id] = servers
                Log.d("TvProvider", "getServers lumix-movie: ${servers.size} servers (fetched)")
                servers
            } catch (e: Exception) {
                Log.e("TvProvider", "getServers lumix-movie error: ${e.message}")
                emptyList()
            }
        }

        // Lumix TV - episodes: lumix-episode-{epId}|{seriesId}|{seasonNum}
        if (id.startsWith("lumix-episode-")) {
            val cached = lumixServersCache[id]
            if (cached != null) {
                Log.d("TvProvider", "getServers lumix-episode: ${cached.size} servers (cache hit)")
                return cached
            }
            // "lumix-episode-55|12|2" gives epId "55", seriesId "12" and seasonNum "2". With fewer
            // than three parts, the code skips to the final empty return; any extra parts are
            // ignored.
            val parts = id.removePrefix("lumix-episode-").split("|")
            if (parts.size >= 3) {
                val epId = parts[0]
                val seriesId = parts[1]
                val seasonNum = parts[2]
                return try {
                    // The whole season is fetched and then scanned for the one episode.
                    val seasonJson = lumixtvGet("/api/series/$seriesId/season/$seasonNum")
                    val episodios = seasonJson.getJSONArray("episodios")
                    for (i in 0 until episodios.length()) {
                        val ep = episodios.getJSONObject(i)
                        // The numeric id is compared as text, so an epId of "055" never matches
                        // 55.
                        if (ep.getInt("id").toString() == epId) {
                            val servidores = ep.getJSONArray("servidores")
                            val servers = (0 until servidores.length()).map { lumixtvParseServer(servidores.getJSONObject(it)) }
                            lumixServersCache[id] = servers
                            Log.d("TvProvider", "getServers lumix-episode: ${servers.size} servers (fetched)")
                            return servers
                        }
                    }
                    // When no episode matches, nothing is cached, so the next call fetches the
                    // season again.
                    emptyList()
                } catch (e: Exception) {
                    Log.e("TvProvider", "getServers lumix-episode error: ${e.message}")
                    emptyList()
                }
            }
        }

        // No servers for other IDs
        return emptyList()
    }
