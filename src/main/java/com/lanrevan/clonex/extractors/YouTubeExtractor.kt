package com.lanrevan.clonex.extractors

import android.util.Log
import com.lanrevan.clonex.models.Video
import com.lanrevan.clonex.utils.NetworkClientFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.TimeUnit

/**
 * YouTube Extractor that resolves playable stream URLs through the Innertube player API.
 */
class YouTubeExtractor : Extractor() {
    override val name = "YouTube"
    override val mainUrl = "https://www.youtube.com/"

    // allow short links and the mobile site
    override val aliasUrls: List<String> = listOf(
        "https://youtu.be/",
        "https://m.youtube.com/"
    )

    /**
     * Built on first use and shared by all requests of this extractor, with 15 s connect and read
     * timeouts.
     */
    private val client: OkHttpClient by lazy {
        NetworkClientFactory.createBuilder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build()
    }

    /**
     * Fetch a manifest URL (master playlist) and extract the highest bandwidth variant URL.
     * Master playlists contain multiple quality options; we prefer the highest bandwidth.
     */
    private fun extractBestStreamFromManifest(manifestUrl: String): String? {
        return try {
            val request = Request.Builder()
                .url(manifestUrl)
                .header("User-Agent", PLAYBACK_USER_AGENT)
                .build()

            val response = client.newCall(request).execute()
            val manifestContent = response.body?.string()

            if (manifestContent.isNullOrEmpty()) {
                Log.e(TAG, "Empty manifest response")
                return null
            }

            Log.d(TAG, "Manifest content length: ${manifestContent.length}")

            // Parse master playlist to find the highest bandwidth variant
            var bestBandwidth = 0L
            var bestUrl: String? = null
            // Bandwidth of the most recent STREAM-INF tag still waiting for its URI line.
            var currentBandwidth = 0L

            for (line in manifestContent.lines()) {
                val trimmed = line.trim()

                if (trimmed.startsWith("#EXT-X-STREAM-INF")) {
                    // Extract BANDWIDTH value from tag
                    val bandwidthMatch = Regex("BANDWIDTH=(\\d+)").find(trimmed)
                    // A tag without a parsable BANDWIDTH sets this to 0, so the URI line after it
                    // is skipped rather than competing as a variant.
                    currentBandwidth = bandwidthMatch?.groupValues?.get(1)?.toLongOrNull() ?: 0L
                } else if (trimmed.isNotEmpty() && !trimmed.startsWith("#") && currentBandwidth > 0) {
                    // This is a variant URL line (not starting with #)
                    if (currentBandwidth > bestBandwidth) {
                        bestBandwidth = currentBandwidth
                        // Construct full URL if relative
                        bestUrl = if (trimmed.startsWith("http")) {
                            trimmed
                        } else {
                            // Relative URL, construct from manifest base
                            val base = manifestUrl.substringBeforeLast("/")
                            "$base/$trimmed"
                        }
                    }
                    // Reset after every URI line so a URI only counts when a STREAM-INF tag came
                    // right before it. Plain media-playlist segments therefore never become
                    // candidates.
                    currentBandwidth = 0L
                }
            }

            if (bestUrl != null) {
                Log.d(TAG, "✓ Best variant stream: bandwidth=$bestBandwidth, URL=${bestUrl.take(100)}...")
                return bestUrl
            }

            // If no variants found, this might be a direct media playlist
            Log.d(TAG, "No variants found in manifest, might be a media playlist")
            // Null covers both an empty body and a playlist with no usable variant, so callers
            // cannot tell them apart.
            return null

        } catch (e: Exception) {
            Log.e(TAG, "Error fetching/parsing manifest: ${e.message}")
            return null
        }
    }



    private fun extractVideoId(url: String): String? {
        // Try to extract ID from common URL formats
        val match = VIDEO_ID_REGEX.find(url)
        match?.groupValues?.get(1)?.let { id ->
            if (id.isNotEmpty()) {
                Log.d(TAG, "Extracted video ID from URL: $id")
                return id
            }
        }

        // If URL doesn't contain a video ID pattern, check if it's already just an ID
        val trimmed = url.trim()
        // Only a bare string of exactly 11 ID characters is accepted. Anything else returns null,
        // which lets extract try channel resolution.
        if (trimmed.matches(PLAIN_VIDEO_ID_REGEX)) {
            Log.d(TAG, "Input is a plain video ID: $trimmed")
            return trimmed
        }

        return null
    }

    /**
     * Generate a random alphanumeric string of length n.
     */
    private fun randomString(n: Int): String {
        val chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"
        // Each character is drawn independently from 62 symbols. For n <= 0 the range is empty and
        // the result is "".
        return (1..n).map { chars.random() }.joinToString("")
    }

    /**
     * Get stream URL from YouTube Innertube API with fallback chain:
     * 1. Android client (ANDROID) — primario
     * 2. iOS client (IOS) — fallback si Android falla
     */
    private suspend fun getStreamUrl(videoId: String): String {
        // La respuesta de requestPlayerData es un String no-nulo
        // si tuvo éxito, o null si algún check interno lo invalida.
        // El try/catch aísla fallos de red/parsing del cliente Android
        // para que podamos probar con iOS antes de abandonar.

        // Intento 1: Android
        try {
            // A null result and a thrown exception are handled the same way. Either one moves on
            // to the IOS client.
            val result = requestPlayerData(videoId, "ANDROID")
            if (result != null) return result
        } catch (e: Exception) {
            Log.w(TAG, "ANDROID client failed: ${e.message}, trying IOS fallback...")
        }

        // Intento 2: iOS (fallback)
        try {
            val result = requestPlayerData(videoId, "IOS")
            if (result != null) return result
        } catch (e: Exception) {
            Log.w(TAG, "IOS client also failed: ${e.message}")
        }

        // Ambos clientes fallaron
        throw Exception("YouTube: No se pudo obtener el stream para videoId: $videoId")
    }


    /**
     * Realiza una solicitud al API Innertube /player para un cliente específico.
     * Devuelve la URL del stream (HLS o MP4) o null si no se encontró.
     *
     * @param videoId ID del video de YouTube
     * @param clientType "ANDROID" o "IOS"
     */
    private fun requestPlayerData(videoId: String, clientType: String): String? {
        val body = JSONObject().apply {
            put("videoId", videoId)
            put("contentCheckOk", "true")
            put("racyCheckOn", "true")
        }

        val context = JSONObject().apply {
            val clientObj = JSONObject().apply {
                // Any clientType other than "ANDROID" or "IOS" sends an empty client object.
                if (clientType == "ANDROID") {
                    put("clientName", "ANDROID")
                    put("clientVersion", "21.03.36")
                    put("clientScreen", "WATCH")
                    put("platform", "MOBILE")
                    put("osName", "Android")
                    put("osVersion", "16")
                    put("androidSdkVersion", 36)
                    put("hl", "en-GB")
                    put("gl", "US")
                    put("utcOffsetMinutes", 0)
                } else if (clientType == "IOS") {
                    put("clientName", "IOS")
                    put("clientVersion", IOS_APP_VERSION)
                    put("deviceMake", "Apple")
                    put("deviceModel", IOS_DEVICE_VERSION)
                    put("platform", "MOBILE")
                    put("osName", "iOS")
                    put("osVersion", IOS_OS_VERSION_DETAILED)
                    put("hl", "en")
                    put("gl", "US")
                    put("utcOffsetMinutes", 0)
                }
            }
            put("client", clientObj)

            val requestObj = JSONObject().apply {
                put("internalExperimentFlags", JSONArray())
                put("useSsl", true)
            }
            put("request", requestObj)

            val userObj = JSONObject().apply {
                put("lockedSafetyMode", false)
            }
            put("user", userObj)
        }
        body.put("context", context)

        val userAgent = when (clientType) {
            "ANDROID" -> "com.google.android.youtube/21.03.36 (Linux; U; Android 16; en_US) gzip"
            "IOS" -> USER_AGENT_IOS
            else -> PLAYBACK_USER_AGENT  // fallback genérico
        }

        val betterUrl = "https://www.youtube.com/youtubei/v1/player?prettyPrint=false"

        val request = Request.Builder()
            .url(betterUrl)
            .post(body.toString().toRequestBody("application/json".toMediaType()))
            .header("Content-Type", "application/json")
            .header("User-Agent", userAgent)
            .header("X-Goog-Api-Format-Version", "2")
            .build()

        Log.d(TAG, "Calling Innertube Player API ($clientType) for videoId: $videoId")

        // execute() blocks and throws on network failure. Those exceptions are not caught here, so
        // they reach getStreamUrl's try/catch.
        val response = client.newCall(request).execute()
        val responseBody = response.body?.string()

        if (responseBody.isNullOrEmpty()) {
            Log.e(TAG, "Empty response from Innertube API ($clientType)")
            return null
        }

        Log.d(TAG, "Response ($clientType) HTTP ${response.code}, body length: ${responseBody.length}")

        // Throws JSONException on a non-JSON body, for example an HTML error page. getStreamUrl
        // treats that as a failed attempt.
        val json = JSONObject(responseBody)

        // Verificar si el API devolvió un error
        val error = json.optJSONObject("error")
        // The HTTP code is only logged. An error response is detected by its "error" object, not
        // by its status code.
        if (error != null) {
            val status = error.optString("status")
            val message = error.optString("message", "Unknown")
            Log.e(TAG, "Google API error ($clientType): status=$status, message=$message")
            Log.e(TAG, "Response preview: ${responseBody.take(500)}")
            return null
        }

        // Verificar estado de reproducción
        val playabilityStatus = json.optJSONObject("playabilityStatus")
        val status = playabilityStatus?.optString("status")
        Log.d(TAG, "Playability status ($clientType): $status")

        // Only these three statuses stop the attempt. Any other value, or a missing
        // playabilityStatus, continues to look for stream data.
        if (status == "ERROR") {
            val reason = playabilityStatus?.optString("reason", "Unknown error")
            Log.e(TAG, "YouTube ERROR ($clientType): $reason")
            return null
        }

        if (status == "LOGIN_REQUIRED") {
            Log.e(TAG, "YouTube LOGIN_REQUIRED ($clientType)")
            return null
        }

        if (status == "UNPLAYABLE") {
            val reason = playabilityStatus?.optString("reason", "Video not available")
            Log.e(TAG, "YouTube UNPLAYABLE ($clientType): $reason")
            return null
        }

        val streamingData = json.optJSONObject("streamingData")

        // Priority 1: HLS Manifest (preferred for live streams)
        val hlsUrl = streamingData?.optString("hlsManifestUrl")
        // optString returns "" for a missing key, so an absent manifest falls through to the
        // format lists.
        if (!hlsUrl.isNullOrEmpty()) {
            Log.d(TAG, "✓ Found HLS manifest URL ($clientType): $hlsUrl")
            return hlsUrl
        }

        val formats = streamingData?.optJSONArray("formats")
        val adaptiveFormats = streamingData?.optJSONArray("adaptiveFormats")

        // Priority 2: MP4 formats (traditional video URLs)
        if (formats != null) {
            for (i in 0 until formats.length()) {
                val format = formats.getJSONObject(i)
                val url = format.optString("url")

                // Entries without a direct "url" field are skipped, and the first video entry
                // wins. Formats are preferred over adaptiveFormats.
                if (url.isNotEmpty()) {
                    // Check if this is a video format
                    val mimeType = format.optString("mimeType", "")
                    if (mimeType.contains("video")) {
                        Log.d(TAG, "✓ Found MP4 video format")
                        return url
                    }
                }
            }
        }

        // Priority 3: Adaptive formats (fallback)
        if (adaptiveFormats != null) {
            for (i in 0 until adaptiveFormats.length()) {
                val format = adaptiveFormats.getJSONObject(i)
                val url = format.optString("url")

                if (url.isNotEmpty()) {
                    // Check if this is a video format
                    val mimeType = format.optString("mimeType", "")
                    // Only the mimeType is checked. The first video entry is returned whatever its
                    // quality, and may carry no audio.
                    if (mimeType.contains("video")) {
                        Log.d(TAG, "✓ Found adaptive video format")
                        return url
                    }
                }
            }
        }

        Log.e(TAG, "No stream URL found ($clientType). Response preview: ${responseBody.take(500)}")
        return null
    }

    /**
     * Resolve a YouTube channel live URL to a video ID using Innertube navigation API.
     * This uses the resolve_url navigation endpoint to extract
     * the current live video ID from a channel's /live page.
     *
     * @param url The channel live URL or regular channel URL
     * @return The extracted video ID, or null if no live stream found
     */
    private suspend fun resolveChannelLiveVideoId(url: String): String? {
        // Detect if this is a channel URL pattern
        val isChannelUrl = CHANNEL_PATTERNS.any { pattern ->
            url.contains(pattern)
        }

        // This is a substring test, so "@", "/c/", "/channel/" or "/user/" anywhere in the input
        // counts as a channel URL.
        if (!isChannelUrl) {
            Log.d(TAG, "URL is not a channel pattern: $url")
            return null
        }

        // Build the URL to resolve with a /live suffix
        val channelUrl = url.trimEnd('/').removeSuffix("/live")
        val resolveUrl = "$channelUrl/live"

        // Ensure full URL
        val fullResolveUrl = if (resolveUrl.contains("youtube.com")) {
            resolveUrl
        } else {
            "https://www.youtube.com/${channelUrl.trimStart('/')}/live"
        }

        Log.d(TAG, "Resolving channel live URL via Innertube: $fullResolveUrl")

        val body = JSONObject().apply {
            val context = JSONObject().apply {
                val clientObj = JSONObject().apply {
                    put("clientName", "WEB")
                    put("clientVersion", "2.20240315.00.00")
                }
                put("client", clientObj)
            }
            put("context", context)
            put("url", fullResolveUrl)
        }

        val request = Request.Builder()
            .url(INNERTUBE_RESOLVE_URL)
            .post(body.toString().toRequestBody("application/json".toMediaType()))
            .header("Content-Type", "application/json")
            .header("User-Agent", "Mozilla/5.0 (Linux; Android 12) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/134.0.0.0 Mobile Safari/537.36")
            .build()

        val response = client.newCall(request).execute()
        val responseBody = response.body?.string()

        if (responseBody.isNullOrEmpty()) {
            Log.e(TAG, "Empty response from resolve_url API")
            return null
        }

        val json = JSONObject(responseBody)
        val endpoint = json.optJSONObject("endpoint")
        val watchEndpoint = endpoint?.optJSONObject("watchEndpoint")
        // A channel with no live stream normally resolves to a non-watch endpoint, so the missing
        // videoId is read as "not live".
        val videoId = watchEndpoint?.optString("videoId")

        if (!videoId.isNullOrEmpty()) {
            Log.d(TAG, "Channel live URL resolved to video ID: $videoId")
            return videoId
        }

        Log.e(TAG, "Channel has no active live stream. Response: ${responseBody.take(300)}")
        return null
    }

    /**
     * All network calls here block, so the whole extraction runs on the IO dispatcher.
     */
    override suspend fun extract(link: String): Video = withContext(Dispatchers.IO) {
        // Normalize URL - remove leading/trailing whitespace
        val cleanUrl = link.trim()
        Log.d(TAG, "Extracting YouTube stream from: $cleanUrl (original: $link)")

        // Step 1: Extract video ID from URL (if it's a video URL)
        // Step 2: If no video ID, check if it's a channel live URL (/@channel/live, /c/channel/live, etc.)
        val videoId = extractVideoId(cleanUrl) ?: resolveChannelLiveVideoId(cleanUrl)

        if (videoId == null) {
            // A null here also covers input that is neither a video nor a channel URL, not only a
            // channel that is offline.
            throw Exception("No esta en vivo actualmente el canal: $cleanUrl")
        }

        Log.d(TAG, "Video ID: $videoId")

        // Step 3: Get stream URL from Innertube API
        val streamUrl = getStreamUrl(videoId)
        Log.d(TAG, "✓ YouTube stream URL extracted: $streamUrl")

        // Determine type based on URL
        val type = when {
            // Any URL without ".m3u8" or ".mpd" is a direct format URL, a file played as it is.
            streamUrl.contains(".m3u8") -> "hls"
            streamUrl.contains(".mpd") -> "dash"
            else -> "mp4"
        }

        // Step 4: Return Video with the stream URL directly
        Video(
            streamUrl,
            mapOf("User-Agent" to PLAYBACK_USER_AGENT),
            type = type,
            name = "YouTube Live"
        )
    }

    companion object {
        private const val TAG = "YouTubeExtractor"
        // User-Agent genérico (fallback)
        private const val PLAYBACK_USER_AGENT = "Mozilla/5.0 (Linux; Android 12) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/134.0.0.0 Mobile Safari/537.36"

        // === IOS CLIENT (Fallback) ===
        // Versión base YouTube iOS
        private const val IOS_APP_VERSION = "19.14.3"
        // User-Agent para cliente iOS
        private const val USER_AGENT_IOS =
            "com.google.ios.youtube/19.14.3(iPhone15,4; U; CPU iOS 17_4_1 like Mac OS X; US)"
        // Versiones iOS para headers y context
        private const val IOS_DEVICE_VERSION = "iPhone15,4"
        private const val IOS_OS_VERSION = "17_4_1"  // Versión corta para User-Agent
        private const val IOS_OS_VERSION_DETAILED = "17.4.1.21E237"  // Versión completa para context

        private val VIDEO_ID_REGEX = Regex("(?:v=|youtu\\.be/|embed/|/v/|/e/|/live/|watch\\?v=|&v=)([^#&?]*).*")
        private val PLAIN_VIDEO_ID_REGEX = Regex("^[a-zA-Z0-9_-]{11}$")
        // Innertube navigation/resolve_url endpoint — resolves non-video YouTube URLs
        // (e.g. /@channel/live, /c/channel/live) to a video ID via a simple API call.
        private const val INNERTUBE_RESOLVE_URL = "https://www.youtube.com/youtubei/v1/navigation/resolve_url"
        // Channel URL patterns — used to detect channel live URLs vs regular video URLs
        private val CHANNEL_PATTERNS = listOf("@", "/c/", "/channel/", "/user/")

        /**
         * Detects YouTube URLs that should be routed to this extractor,
         * including channel live URLs (/@channel/live, /c/channel/live, etc.).
         */
        fun isYouTubeUrl(url: String): Boolean {
            // Lowercased first so matching ignores case. Because it is a substring test, the host
            // may appear anywhere in the string.
            val lower = url.lowercase()
            // Any string containing "youtube.com" already passes, so the channel-specific checks
            // after it never change the result.
            return lower.contains("youtube.com") ||
                   lower.contains("youtu.be") ||
                   lower.contains("youtube.com/@") ||
                   lower.contains("youtube.com/channel/") ||
                   lower.contains("youtube.com/c/") ||
                   lower.contains("youtube.com/user/")
        }
    }
}
