/*
 * Turns user input (a video URL, a bare video ID or a channel link) into a playable VideoSource
 * for a YouTube live stream. A video ID is taken straight from the input when it matches
 * YouTubeExtractor's patterns. Otherwise a channel link's /live page is sent to YouTube's
 * resolve_url endpoint to find the video now playing. The ID then goes to fetchStreamUrl with the
 * ANDROID client and, failing that, the IOS client, and the stream format is picked from the
 * resulting URL.
 */
package app.core

import app.core.MediaType.Companion.toMediaType
import app.core.RequestBody.Companion.toRequestBody
import org.json.JSONObject

class YouTubeLiveResolver(
    private val input: String,
    private val resolver: YouTubeExtractor
) {
    suspend fun resolve(): VideoSource {
        val trimmed = input.trim()
        // Si ya es un URL de video compatible, extraer ID directamente
        val videoIdFromUrl = YouTubeExtractor.videoUrlPattern.find(trimmed)?.groupValues?.get(1)?.takeIf { it.isNotEmpty() }
            ?: trimmed.takeIf { YouTubeExtractor.videoIdPattern.matches(it) }

        // Only input containing a channel prefix is resolved over the network; any other input, or
        // a response without a videoId, ends in the exception below.
        val videoId = videoIdFromUrl ?: run {
            // Intentar resolver desde canal
            if (YouTubeExtractor.channelPrefixes.any { trimmed.contains(it) }) {
                // Apuntar a la página /live del canal
                var finalChannelIdOrUrl = channelBase(trimmed) + "/live"
                if (!finalChannelIdOrUrl.contains("youtube.com")) {
                    finalChannelIdOrUrl = "https://www.youtube.com/${trimmed.substringAfterLast('/')}/live"
                }

                // The body pairs a WEB client context with the /live URL; a live channel's answer
                // carries endpoint.watchEndpoint.videoId.
                val body = JSONObject().apply {
                    put("context", JSONObject().apply {
                        put("client", JSONObject().apply {
                            put("clientName", "WEB")
                            put("clientVersion", "2.20240315.00.00")
                        })
                    })
                    put("url", finalChannelIdOrUrl)
                }
                val req = EpisodeRepository().apply {
                    setUrl("https://www.youtube.com/youtubei/v1/navigation/resolve_url")
                    setMethod("POST", body.toString().toRequestBody("application/json".toMediaType()))
                    setHeader("Content-Type", "application/json")
                    setHeader(
                        "User-Agent",
                        "Mozilla/5.0 (Linux; Android 12) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/134.0.0.0 Mobile Safari/537.36"
                    )
                }.buildRequest()
                val resp = resolver.lazyClient.value.newCall(req).execute()
                // A missing body becomes an empty string, so no JSON parse is attempted for it.
                val resolvedBody = resp.body?.string().orEmpty()
                
                // A missing object at any step or an empty videoId yields null, which the elvis
                // below turns into the "not live" exception; non-JSON text makes the JSONObject
                // constructor throw instead.
                val resolvedChannelId = if(resolvedBody.isNotEmpty()) {
                    JSONObject(resolvedBody).optJSONObject("endpoint")?.optJSONObject("watchEndpoint")?.optString("videoId").takeIf { !it.isNullOrEmpty() }
                } else null
                
                if (resolvedChannelId == null && resolvedBody.isNotEmpty()) {
                    // Fragmento de la respuesta; el resultado no se usa
                    resolvedBody.take(300)
                }
                resolvedChannelId
            } else {
                null
            }
        } ?: throw Exception("No esta en vivo actualmente el canal: $trimmed")

        // Intentar ANDROID client primero, fallback a IOS
        val streamUrl = try {
            // An exception or a null result from ANDROID moves on to IOS; the caught exceptions
            // are not rethrown, so only the final stream error reaches the caller.
            resolver.fetchStreamUrl(videoId, "ANDROID")
        } catch (e: Exception) {
            e.message
            null
        }
            ?: try {
                resolver.fetchStreamUrl(videoId, "IOS")
            } catch (e: Exception) {
                e.message
                null
            }
            ?: throw Exception("YouTube: No se pudo obtener el stream para videoId: $videoId")

        // Checked in this order, so a URL containing both ".m3u8" and ".mpd" is treated as hls.
        val mimeType = when {
            streamUrl.contains(".m3u8") -> "hls"
            streamUrl.contains(".mpd") -> "dash"
            else -> "hls"
        }

        return VideoSource(
            url = streamUrl,
            headers = mapOf(
                "User-Agent" to "Mozilla/5.0 (Linux; Android 12) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/134.0.0.0 Mobile Safari/537.36"
            ),
            mimeType = mimeType,
            streamType = "YouTube Live"
        )
    }

    // Channel part of the URL (handle, /channel/, /c/ or /user/), without any trailing section
    private fun channelBase(url: String): String {
        val match = Regex("^(.*?/(?:@[^/?#]+|(?:channel|c|user)/[^/?#]+))").find(url)
        return match?.groupValues?.get(1) ?: url.substringBeforeLast('/')
    }
}
