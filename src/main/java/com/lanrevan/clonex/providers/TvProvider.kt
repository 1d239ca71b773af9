/*
 * Serves live TV channels through the Provider interface, plus movies and series from a separate
 * JSON API. getHome makes one signed request for an AES-encrypted channel listing, decrypts it and
 * stores every channel per category in allChannelsCache. Paging, search and next/previous zapping
 * read only that cache, so they return nothing until getHome has succeeded. Channel playback
 * resolves a stream URL with the same signed request and hands it to a host-specific extractor.
 * Movie servers cached by getMovie in lumixServersCache are returned as they are by getServers,
 * and server lists can be raced in parallel, grouped by language and extractor speed.
 */
package com.lanrevan.clonex.providers

import android.app.Application
import android.content.Context
import android.os.Build
import android.util.Base64
import android.util.Log
import android.webkit.WebSettings
import com.lanrevan.clonex.MyApplication
import com.lanrevan.clonex.adapters.AppAdapter
import com.lanrevan.clonex.extractors.DoodLaExtractor
import com.lanrevan.clonex.extractors.Extractor
import com.lanrevan.clonex.extractors.FilemoonExtractor
import com.lanrevan.clonex.extractors.GoodstreamExtractor
import com.lanrevan.clonex.extractors.HlWishExtractor
import com.lanrevan.clonex.extractors.MoflixExtractor
import com.lanrevan.clonex.extractors.MyFileStorageExtractor
import com.lanrevan.clonex.extractors.OkruExtractor
import com.lanrevan.clonex.extractors.RabbitstreamExtractor
import com.lanrevan.clonex.extractors.RpmvidExtractor
import com.lanrevan.clonex.extractors.StreamWishExtractor
import com.lanrevan.clonex.extractors.StreamrubyExtractor
import com.lanrevan.clonex.extractors.StreamtapeExtractor
import com.lanrevan.clonex.extractors.TwoEmbedExtractor
import com.lanrevan.clonex.extractors.VidHideExtractor
import com.lanrevan.clonex.extractors.VidozaExtractor
import com.lanrevan.clonex.extractors.VidplayExtractor
import com.lanrevan.clonex.extractors.VidsrcNetExtractor
import com.lanrevan.clonex.extractors.VidsrcToExtractor
import com.lanrevan.clonex.extractors.VimeosExtractor
import com.lanrevan.clonex.extractors.VixcloudExtractor
import com.lanrevan.clonex.extractors.VoeExtractor
import com.lanrevan.clonex.extractors.WaawExtractor
import com.lanrevan.clonex.extractors.YouTubeExtractor
import com.lanrevan.clonex.models.Category
import com.lanrevan.clonex.models.Episode
import com.lanrevan.clonex.models.Genre
import com.lanrevan.clonex.models.Movie
import com.lanrevan.clonex.models.People
import com.lanrevan.clonex.models.Season
import com.lanrevan.clonex.models.TvShow
import com.lanrevan.clonex.models.Video
import app.core.DnsManager
import io.sentry.Sentry
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONObject
import org.jsoup.nodes.Element
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import java.security.KeyFactory
import java.security.PublicKey
import java.security.spec.X509EncodedKeySpec
import java.util.Locale
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * The live channels. The first commit's callers of the current provider call it StreamProvider2: the fallback for a
 * saved name that no provider has, and the event source the main menus show the events and movies-home entries for.
 */
object TvProvider : Provider, common.EventSource {
    override val name = "CANALES DE TV"
    override val logo = "https://streamtv.example/login/tv_peliculas_series.png"
    override val language = "es"

    /** Filled by getHome(); used for paging, search and channel zapping. */
    val allChannelsCache = mutableMapOf<String, List<Movie>>()

    /**
     * Keyed by the full lumix-movie- id. getMovie writes entries and getServers returns them
     * before its channel fallback, so a movie has its servers only after its details were loaded.
     */
    internal val lumixServersCache = mutableMapOf<String, List<Video.Server>>()

    /**
     * getHome requests this endpoint bare to get the whole listing, and resolveRealUrl adds an id
     * query to get one channel's encrypted stream URL.
     */
    private const val M3U_URL = "https://streamtv.example/canales/STIX_V2/app.php"
    /**
     * Answers with the AES key as plain text; getAESKey trims it and keeps it for the life of the
     * process.
     */
    private const val SECRET_KEY_URL = "https://streamtv.example/SECURE/firma.php"
    private const val PUBLIC_KEY_URL = "https://streamtv.example/SECURE/public_key.pem"
    private const val CHANNEL_DETAILS_URL = "https://streamtv.example/canales/STIX_V2/get_detalles.php"
    private const val LUMIXTV_API_BASE = "https://movies.streamtv.example"
    /**
     * Length of each category list that getHome returns; the remaining channels stay only in
     * allChannelsCache.
     */
    private const val INITIAL_CHANNELS_PER_CATEGORY = 24

    // How many more channels each page reveals.
    const val CHANNELS_PAGE_SIZE = 24

    /**
     * Created on first use by TvClientInitializer and used for the listing, stream and
     * channel-detail requests.
     */
    internal val tvClient: OkHttpClient by lazy(TvClientInitializer)
    /**
     * Used only by the two JSON helpers for the movie and series API.
     */
    private val lumixtvClient: OkHttpClient by lazy(LumixtvClientInitializer)
    /**
     * Set once by getAESKey and reused by every later signature and decryption.
     */
    private var aesKey: String? = null

    // Singleton protection
    private var isInitialized = false
    /**
     * Set in init; getExtractorForUrl needs it for the one extractor that takes a Context and
     * yields null for that host while it is unset.
     */
    internal var appContext: Context? = null
    /**
     * Serialises init so two concurrent callers cannot both run the setup steps.
     */
    private val initLock = Any()

    /**
     * A second call returns under the lock without doing anything. If any step throws, the error
     * is sent to Sentry and isInitialized stays false, so a later ensureInitialized call tries the
     * whole setup again.
     */
    fun init(context: Context) {
        synchronized(initLock) {
            if (isInitialized) {
                Log.d("TvProvider", "Already initialized, skipping")
                return
            }

            try {
                // Keeps the application context rather than the caller's, so this singleton does
                // not hold on to an Activity.
                appContext = context.applicationContext

                // WebView warm-up
                val apiLevel = Build.VERSION.SDK_INT
                // On API 23 and up, the default user agent is fetched on a GlobalScope coroutine,
                // so init does not wait for it, and a failure there is only logged and never
                // undoes init.
                if (apiLevel > 22) {
                    GlobalScope.launch(Dispatchers.IO) {
                        try {
                            WebSettings.getDefaultUserAgent(context)
                        } catch (e: Exception) {
                            Log.w("TvProvider", "WebView warm-up failed", e)
                        }
                    }
                } else {
                    Log.d("TvProvider", "Skipping WebView warm-up on API $apiLevel for better performance")
                }
                // Runs before the flag is set, so if it throws, init counts as not done and can be
                // retried.
                DnsManager.init(context)
                isInitialized = true
                Log.d("TvProvider", "TvProvider initialized successfully")
            } catch (e: Exception) {
                Sentry.captureException(e)
                Log.e("TvProvider", "Error initializing TvProvider", e)
            }
        }
    }

    /**
     * Called first by getHome, getMovie, getTvShow, getEpisodesBySeason and getServers. If init
     * never ran, it finds a static getInstance method by reflection and passes its result to init.
     * A missing method or a non-Application result is only logged, and the caller goes on
     * uninitialized.
     */
    private fun ensureInitialized() {
        if (!isInitialized) {
            try {
                // Try to auto-initialize using MyApplication singleton
                val application = MyApplication::class.java
                    .getDeclaredMethod("getInstance")
                    .invoke(null) as? Application

                if (application != null) {
                    init(application)
                } else {
                    Log.e("TvProvider", "Cannot auto-initialize - no application context available")
                }
            } catch (e: Exception) {
                Log.e("TvProvider", "Failed to auto-initialize TvProvider", e)
            }
        }
    }

    /**
     * Direct extractors are currently disabled on every API level.
     */
    private fun shouldUseDirectExtractors(): Boolean {
        val apiLevel = Build.VERSION.SDK_INT

        println("🔥 API Level: $apiLevel, WebView DISABLED only for API 21-: false")
        if (apiLevel == 22) {
            println("✅ API 22 detected - WebView ENABLED for optimal performance")
        }
        return false
    }

    /** Old Android versions and Rockchip-based TV boxes. */
    private fun isLegacyTvBoxDevice(): Boolean {
        // Build fields may be null, hence the empty fallback; lowercasing with Locale.ROOT keeps
        // the substring tests independent of the device language.
        val model = (Build.MODEL ?: "").lowercase(Locale.ROOT)
        val device = (Build.DEVICE ?: "").lowercase(Locale.ROOT)
        val hardware = (Build.HARDWARE ?: "").lowercase(Locale.ROOT)
        val manufacturer = (Build.MANUFACTURER ?: "").lowercase(Locale.ROOT)

        // True for API 25 and below, or when model, device or hardware contains one of the three
        // listed prefixes, or the manufacturer contains the listed vendor string.
        // extractFromServersParallel adds two more extractors to its fast set when this is true.
        return Build.VERSION.SDK_INT <= 25 ||
                model.contains("rk322") || model.contains("rk331") || model.contains("rk332") ||
                device.contains("rk322") || device.contains("rk331") || device.contains("rk332") ||
                hardware.contains("rk322") || hardware.contains("rk331") || hardware.contains("rk332") ||
                manufacturer.contains("rockchip")
    }

    /**
     * Downloaded again on every call, unlike the AES key; a non-success response or a missing body
     * throws.
     */
    private suspend fun getPublicKey(): String = withContext(Dispatchers.IO) {
        val request = Request.Builder().url(PUBLIC_KEY_URL).build()
        cineClient.newCall(request).execute().use { if (it.isSuccessful) it.body?.string() else null }
            ?: throw Exception("Empty public key response")
    }

    /**
     * After the first success the cached key is returned with no request. A non-success response
     * or a missing body throws and leaves the cache unset, so the next call fetches again.
     */
    internal suspend fun getAESKey(): String = withContext(Dispatchers.IO) {
        aesKey?.let { return@withContext it }

        val request = Request.Builder().url(SECRET_KEY_URL).build()
        val key = cineClient.newCall(request).execute().use { if (it.isSuccessful) it.body?.string()?.trim() else null }
            ?: throw Exception("Empty AES key response")
        aesKey = key
        key
    }

    /**
     * The signature is the AES key RSA-encrypted with the server's public key. Callers use only
     * the third element, as the X-Signature header, and every call downloads the public key again.
     */
    internal suspend fun getCredentialsAndPrepareRequests(): Triple<String, String, String> =
        withContext(Dispatchers.IO) {
            val publicKey = getPublicKey()
            val key = getAESKey()
            val signature = encryptWithRSA(key, publicKey)
            Triple(publicKey, key, signature)
        }

    /**
     * Removes the PEM armour lines and all whitespace so that only the Base64 key body is left,
     * which is what X509EncodedKeySpec expects once decoded.
     */
    private fun encryptWithRSA(data: String, publicKeyPem: String): String {
        val keyContent = publicKeyPem
            .replace("-----BEGIN PUBLIC KEY-----", "")
            .replace("-----END PUBLIC KEY-----", "")
            .replace(Regex("\\s+"), "")
        val keyBytes = Base64.decode(keyContent.trim(), Base64.DEFAULT)
        val spec = X509EncodedKeySpec(keyBytes)
        val publicKey: PublicKey = KeyFactory.getInstance("RSA").generatePublic(spec)
        // PKCS#1 v1.5 encryption padding is random, so the same AES key gives a different
        // signature on each call.
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.ENCRYPT_MODE, publicKey)
        val encrypted = cipher.doFinal(data.toByteArray(StandardCharsets.UTF_8))
        // NO_WRAP: DEFAULT breaks the text every 76 characters, and OkHttp refuses a header value
        // holding a line feed, so no signed request could be sent.
        return Base64.encodeToString(encrypted, Base64.NO_WRAP).trim()
    }

    // The payload is Base64 of a 16-byte IV followed by the AES ciphertext.
    internal suspend fun decryptData(encryptedData: String): String = withContext(Dispatchers.IO) {
        val key = getAESKey()
        // The key string's UTF-8 bytes are the AES key itself, so a 16, 24 or 32 byte key selects
        // AES-128, -192 or -256, and any other length makes cipher.init throw. Input shorter than
        // 16 decoded bytes makes copyOfRange throw.
        val data = Base64.decode(encryptedData, Base64.DEFAULT)
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(
            Cipher.DECRYPT_MODE,
            SecretKeySpec(key.toByteArray(StandardCharsets.UTF_8), "AES"),
            IvParameterSpec(data.copyOfRange(0, 16))
        )
        // Deciphers from offset 16. For example, 48 decoded bytes give a 16-byte IV and 32
        // ciphertext bytes, which PKCS5 unpadding turns into 16 to 31 bytes of text.
        String(cipher.doFinal(data, 16, data.size - 16), StandardCharsets.UTF_8)
    }

    /**
     * Servers marked _direct, as lumixtvParseServer makes them, and ids that already start with
     * http are returned untouched. Any other id is treated as a channel id: a signed request with
     * that id returns an encrypted body, which is decrypted here into the playable URL.
     */
    internal suspend fun resolveRealUrl(server: Video.Server): String = withContext(Dispatchers.IO) {
        if (server.headers?.get("_direct") == "true" || server.id.startsWith("http")) {
            return@withContext server.id
        }

        // Only the signature is kept, but building it downloads the public key again on every
        // resolve.
        val (_, _, signature) = getCredentialsAndPrepareRequests()
        val url = M3U_URL.toHttpUrl().newBuilder().addQueryParameter("id", server.id).build()
        val request = Request.Builder().url(url).header("X-Signature", signature).build()
        val body = tvClient.newCall(request).execute().use { it.body?.string() }
            ?: throw Exception("Empty stream response for ${server.id}")
        decryptData(body.trim())
    }

    /**
     * Matches substrings of the lowercased URL from top to bottom, so a URL that fits two branches
     * goes to the upper one. A new extractor instance is built on each call. The result is null
     * for unknown hosts, and also for the Context-needing host while appContext is unset.
     */
    internal fun getExtractorForUrl(url: String): Extractor? {
        val lowerUrl = url.lowercase(Locale.ROOT)
        return when {
            lowerUrl.contains("streamwish") || lowerUrl.contains("uqloads") -> StreamWishExtractor()
            lowerUrl.contains("hlswish") || lowerUrl.contains("hlwish") -> HlWishExtractor()
            lowerUrl.contains("vimeos") -> VimeosExtractor()
            // The broader voe. test already covers voe.sx; both lead to the same extractor.
            lowerUrl.contains("voe.sx") || lowerUrl.contains("voe.") -> VoeExtractor()
            lowerUrl.contains("dood") -> DoodLaExtractor()
            lowerUrl.contains("filemoon") || lowerUrl.contains("moonplayer") -> FilemoonExtractor()
            lowerUrl.contains("streamtape") -> StreamtapeExtractor()
            lowerUrl.contains("vidoza") -> VidozaExtractor()
            // The two vidsrc branches are told apart by whether .to or .net appears anywhere in
            // the URL, with .to tested first.
            lowerUrl.contains("vidsrc") && lowerUrl.contains(".to") -> VidsrcToExtractor()
            lowerUrl.contains("vidsrc") && lowerUrl.contains(".net") -> VidsrcNetExtractor()
            lowerUrl.contains("vidplay") || lowerUrl.contains("mycloud") -> VidplayExtractor()
            lowerUrl.contains("moflix") -> MoflixExtractor()
            lowerUrl.contains("2embed") -> TwoEmbedExtractor()
            lowerUrl.contains("vixcloud") -> VixcloudExtractor()
            lowerUrl.contains("goodstream") -> GoodstreamExtractor()
            lowerUrl.contains("rabbitstream") || lowerUrl.contains("megacloud") ||
                    lowerUrl.contains("dokicloud") -> RabbitstreamExtractor()
            lowerUrl.contains("vidhide") || lowerUrl.contains("dhtpre") ||
                    lowerUrl.contains("peytonepre") || lowerUrl.contains("vidhideplus") -> VidHideExtractor()
            lowerUrl.contains("streamruby") -> StreamrubyExtractor()
            lowerUrl.contains("rpmvid") || lowerUrl.contains("rpm.vid") -> RpmvidExtractor()
            lowerUrl.contains("ok.ru") || lowerUrl.contains("odnoklassniki") -> OkruExtractor()
            lowerUrl.contains("youtube.com") || lowerUrl.contains("youtu.be") -> YouTubeExtractor()
            // Gives null rather than a fallback while appContext is unset; extractPreferDirect
            // then throws for this host.
            lowerUrl.contains("waaw") || lowerUrl.contains("netu") -> appContext?.let { WaawExtractor(it) }
            lowerUrl.contains("myfilestorage") -> MyFileStorageExtractor()
            else -> null
        }
    }

    /**
     * Uses the matching host extractor when there is one. Hosts matching the waaw or netu
     * substrings never reach the fallback: with no extractor, which happens only while appContext
     * is null, the call throws.
     */
    private suspend fun extractPreferDirect(url: String, fallback: suspend () -> Video): Video {
        val extractor = getExtractorForUrl(url)
        if (extractor != null) {
            println("Using direct extractor: ${extractor.javaClass.simpleName} for $url")
            return extractor.extract(url)
        }
        if (url.contains("waaw", ignoreCase = true) || url.contains("netu", ignoreCase = true)) {
            throw Exception("Waaw/Netu requires direct extractor and no extractor was available for $url")
        }
        println("No direct extractor found for $url, using WebView fallback")
        return fallback()
    }

    /**
     * Runs up to four races in turn, each started only after the previous one failed or timed out.
     * The order is Latino servers whose extractor header is streamwish (10 s), other Latino
     * servers with a fast extractor (8 s), the remaining Latino servers (15 s), then every
     * non-Latino server (20 s). For example, A Latino/streamwish, B Latino/fast, C Latino/slow and
     * D non-Latino give the races [A], [B], [C] and [D], and the first success ends the call.
     */
    suspend fun extractFromServersParallel(servers: List<Video.Server>): Video {
        Log.d("TvProvider", "extractFromServersParallel: START - ${servers.size} servers")
        // An empty list fails at once; a list with no Latino servers goes straight to the last
        // race.
        if (servers.isEmpty()) {
            throw Exception("No servers provided for parallel extraction")
        }

        // Compared with the lowercased extractor header, so a server without that header always
        // counts as slow.
        val fastExtractors = if (isLegacyTvBoxDevice()) {
            setOf("vidhide", "filemoon", "streamwish", "voesx", "doodstream", "streamtape")
        } else {
            setOf("vidhide", "filemoon", "streamwish", "voesx")
        }

        // Latino servers first, then servers whose extractor is known to be fast.
        val categorizedServers = servers.sortedWith(
            compareBy(
                { !it.name.lowercase(Locale.ROOT).contains("latino") },
                { it.headers?.get("extractor")?.lowercase(Locale.ROOT) !in fastExtractors }
            )
        )

        // The sort above puts false before true, so Latino names come first, fast extractors lead
        // within each group, and every filter below keeps that order. This group is the Latino
        // servers whose extractor header is exactly streamwish.
        val latinoStreamWish = categorizedServers.filter {
            it.name.lowercase(Locale.ROOT).contains("latino") &&
                    it.headers?.get("extractor")?.lowercase(Locale.ROOT) == "streamwish"
        }
        // The fast and slow Latino lists exclude these ids, so no server is raced twice among the
        // Latino phases.
        val streamWishIds = latinoStreamWish.mapTo(mutableSetOf()) { it.id }

        val fastLatino = categorizedServers.filter {
            it.name.lowercase(Locale.ROOT).contains("latino") && it.id !in streamWishIds &&
                    it.headers?.get("extractor")?.lowercase(Locale.ROOT) in fastExtractors
        }
        val slowLatino = categorizedServers.filter {
            it.name.lowercase(Locale.ROOT).contains("latino") && it.id !in streamWishIds &&
                    it.headers?.get("extractor")?.lowercase(Locale.ROOT) !in fastExtractors
        }
        // Not split by speed, so the last race mixes fast and slow non-Latino servers.
        val others = categorizedServers.filter {
            !it.name.lowercase(Locale.ROOT).contains("latino")
        }

        if (latinoStreamWish.isNotEmpty()) {
            Log.d(
                "TvProvider",
                "extractFromServersParallel: 🎯 STREAMWISH Phase: Racing ${latinoStreamWish.size} Latino StreamWish servers (10s timeout)..."
            )
            // The catch also takes the timeout exception from withTimeout, so the next phase still
            // runs.
            try {
                return executeParallelRace(latinoStreamWish, 10000L)
            } catch (e: Exception) {
                Log.w(
                    "TvProvider",
                    "extractFromServersParallel: ⚠️ Preferred StreamWish servers failed: ${e.message}. Trying other fast Latino servers..."
                )
            }
        }

        if (fastLatino.isNotEmpty()) {
            Log.d(
                "TvProvider",
                "extractFromServersParallel: 🚀 FAST Phase: Racing ${fastLatino.size} Latino FAST servers (8s timeout)..."
            )
            try {
                return executeParallelRace(fastLatino, 8000L)
            } catch (e: Exception) {
                Log.w(
                    "TvProvider",
                    "extractFromServersParallel: ⚠️ Fast Latino servers failed: ${e.message}. Trying slow Latino servers..."
                )
            }
        } else {
            Log.d("TvProvider", "extractFromServersParallel: ℹ️ No fast Latino servers found.")
        }

        if (slowLatino.isNotEmpty()) {
            Log.d(
                "TvProvider",
                "extractFromServersParallel: ⚡ SLOW Latino Phase: Racing ${slowLatino.size} Latino SLOW servers (15s timeout)..."
            )
            try {
                return executeParallelRace(slowLatino, 15000L)
            } catch (e: Exception) {
                Log.w(
                    "TvProvider",
                    "extractFromServersParallel: ⚠️ Slow Latino servers failed: ${e.message}. Falling back to others..."
                )
            }
        }

        // Reached only after every Latino phase failed or was empty; with no other servers left,
        // the call fails here.
        if (others.isEmpty()) {
            throw Exception("All servers failed to extract video")
        }
        Log.d(
            "TvProvider",
            "extractFromServersParallel: ⚡ Fallback Phase: Racing ${others.size} other servers (20s timeout)..."
        )
        // Unlike the earlier phases, a failure or timeout here goes to the caller.
        return executeParallelRace(others, 20000L)
    }

    // Starts every server at once and returns the first video that resolves.
    private suspend fun executeParallelRace(servers: List<Video.Server>, timeoutMs: Long = 15000L): Video {
        // A single server is called directly, so timeoutMs does not apply to it and its own
        // exception reaches the caller.
        if (servers.size == 1) {
            return getVideo(servers.first())
        }

        // Only the first complete() takes effect; later successes return false and are discarded.
        val result = CompletableDeferred<Video>()
        // SupervisorJob keeps one failing child from cancelling its siblings. The scope is
        // detached from the caller's, which is why the finally block must cancel it.
        val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

        val jobs = servers.map { server ->
            scope.launch {
                try {
                    // Each failure is logged and swallowed, so only the watcher below can fail the
                    // race early.
                    result.complete(getVideo(server))
                } catch (e: Exception) {
                    Log.w("TvProvider", "executeParallelRace: ${server.name} failed: ${e.message}")
                }
            }
        }

        // Watcher: once every job has ended without a success, it fails the deferred so that await
        // returns at once instead of waiting for the timeout.
        scope.launch {
            jobs.joinAll()
            if (!result.isCompleted) {
                result.completeExceptionally(Exception("All servers failed in parallel race"))
            }
        }

        try {
            // withTimeout throws when no server wins in time; the finally block then cancels all
            // remaining jobs, whether the race was won, lost or timed out.
            return withTimeout(timeoutMs) { result.await() }
        } finally {
            scope.cancel()
        }
    }

    private fun extractPosterOptimized(element: Element): String? {
        fun tryExtractTmdb(url: String): String? {
            val index = url.indexOf("url=")
            if (index != -1) {
                val encoded = url.substring(index + 4)
                if (encoded.isNotEmpty()) {
                    try {
                        val decoded = URLDecoder.decode(encoded, "UTF-8")
                        if (decoded.startsWith("https://image.tmdb.org")) {
                            return decoded
                        }
                    } catch (_: Exception) {
                    }
                }
            }
            return null
        }

        val img = element.selectFirst("img") ?: return null

        val srcset = img.attr("srcset")
        if (srcset.isNotEmpty()) {
            val lastComma = srcset.lastIndexOf(',')
            var candidate = if (lastComma != -1) srcset.substring(lastComma + 1).trim() else srcset
            val space = candidate.indexOf(' ')
            if (space != -1) {
                candidate = candidate.substring(0, space)
            }
            tryExtractTmdb(candidate)?.let { return it }
        }

        val src = img.attr("src")
        if (src.isNotEmpty()) {
            tryExtractTmdb(src)?.let { return it }
        }

        val raw = when {
            img.hasAttr("data-src") -> img.attr("data-src")
            srcset.isNotEmpty() -> {
                val lastComma = srcset.lastIndexOf(',')
                val candidate = if (lastComma != -1) srcset.substring(lastComma + 1).trim() else srcset
                val space = candidate.indexOf(' ')
                if (space != -1) candidate.substring(0, space) else candidate
            }
            else -> src
        }

        return raw.takeIf { it.isNotEmpty() }?.let {
            when {
                it.startsWith("//") -> "https:$it"
                it.startsWith("/") -> it
                it.startsWith("http") -> it
                else -> it
            }
        }
    }

    /**
     * Swaps only the original-size path segment for the 1280-wide one; URLs without that segment
     * come back unchanged, and an empty string gives null.
     */
    internal fun tmdbBanner(url: String): String? {
        if (url.isEmpty()) return null
        return url.replace("/t/p/original/", "/t/p/w1280/")
    }

    /**
     * Same rule as tmdbBanner, with the 500-wide segment used for detail posters.
     */
    internal fun tmdbPoster(url: String): String? {
        if (url.isEmpty()) return null
        return url.replace("/t/p/original/", "/t/p/w500/")
    }

    /**
     * Same rule, with the 342-wide segment used for list thumbnails.
     */
    private fun tmdbThumb(url: String): String? {
        if (url.isEmpty()) return null
        return url.replace("/t/p/original/", "/t/p/w342/")
    }

    /**
     * A blocking call that callers run on Dispatchers.IO. The path is appended to the base as it
     * is, so it must start with a slash and carry its own query. The body is parsed whatever the
     * HTTP status, and non-JSON text throws JSONException.
     */
    internal fun lumixtvGet(path: String): JSONObject {
        val request = Request.Builder()
            .url(LUMIXTV_API_BASE + path)
            .header("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64)")
            .build()
        val body = lumixtvClient.newCall(request).execute().body
            ?: throw Exception("Empty response: $path")
        return JSONObject(body.string())
    }

    /**
     * Same as lumixtvGet, but expects a top-level JSON array as the list endpoints return.
     */
    internal fun lumixtvGetArray(path: String): JSONArray {
        val request = Request.Builder()
            .url(LUMIXTV_API_BASE + path)
            .header("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64)")
            .build()
        val body = lumixtvClient.newCall(request).execute().body
            ?: throw Exception("Empty response: $path")
        return JSONArray(body.string())
    }

    /**
     * The lumix-movie- prefix is what lets getMovie and getServers route an id back to this API. A
     * missing id or titulo throws; a missing poster_url gives an empty string, which tmdbThumb
     * turns into null, and the banner reuses the poster.
     */
    internal fun lumixtvParseMovieSummary(json: JSONObject): Movie {
        val poster = tmdbThumb(json.optString("poster_url"))
        return Movie(
            id = "lumix-movie-${json.getInt("id")}",
            title = json.getString("titulo"),
            poster = poster,
            banner = poster,
        )
    }

    /**
     * The lumix-series- prefix sends getTvShow and getEpisodesBySeason to their series loaders
     * instead of the channel path.
     */
    internal fun lumixtvParseTvShowSummary(json: JSONObject): TvShow {
        val poster = tmdbThumb(json.optString("poster_url"))
        return TvShow(
            id = "lumix-series-${json.getInt("id")}",
            title = json.getString("titulo"),
            poster = poster,
            banner = poster,
        )
    }

    /**
     * The id is the final URL and _direct is set, so resolveRealUrl returns it unchanged. For
     * example, nombre Alpha, calidad 1080p and idioma Latino give the name "Alpha [1080p][Latino]
     * (Online)" and extractor header alpha, which decides the race group.
     */
    internal fun lumixtvParseServer(json: JSONObject): Video.Server {
        val url = json.getString("url")
        val serverName = json.optString("nombre", "Server")
        val serverLanguage = json.optString("idioma", "Latino")
        val quality = json.optString("calidad", "HD")
        return Video.Server(
            id = url,
            name = "$serverName [$quality][$serverLanguage] (Online)",
            headers = mapOf(
                "extractor" to serverName.lowercase(Locale.ROOT),
                "_direct" to "true",
            ),
        )
    }

    /**
     * Returns channels from the start of the list rather than a slice: the first min(loadedCount +
     * 24, size) channels. With 60 channels, loadedCount 24 gives the first 48 and loadedCount 48
     * gives all 60. A negative count is treated as 0, and an unknown category or an empty cache
     * gives an empty list.
     */
    fun getCategoryChannelsPage(categoryName: String, loadedCount: Int): List<Movie> {
        val channels = synchronized(allChannelsCache) { allChannelsCache[categoryName] } ?: emptyList()
        if (channels.isEmpty()) return emptyList()

        val start = if (loadedCount < 0) 0 else loadedCount
        val end = minOf(start + CHANNELS_PAGE_SIZE, channels.size)
        return channels.take(end)
    }

    /**
     * Walks the categories in cache order and wraps past the end, so the next channel after the
     * last one is the first. A channel listed in several categories resolves in the first one that
     * holds it. The values are copied under the lock, so a concurrent getHome cannot change the
     * list during the loop.
     */
    fun getNextChannel(currentId: String): Movie? {
        for (channels in synchronized(allChannelsCache) { allChannelsCache.values.toList() }) {
            val index = channels.indexOfFirst { it.id == currentId }
            if (index != -1) {
                return channels[(index + 1) % channels.size]
            }
        }
        return null
    }

    /**
     * Mirrors getNextChannel; index 0 wraps to the last channel of the same category.
     */
    fun getPreviousChannel(currentId: String): Movie? {
        for (channels in synchronized(allChannelsCache) { allChannelsCache.values.toList() }) {
            val index = channels.indexOfFirst { it.id == currentId }
            if (index != -1) {
                return channels[if (index - 1 < 0) channels.size - 1 else index - 1]
            }
        }
        return null
    }

    /**
     * An empty body becomes an empty object, so the defaults apply; a non-JSON body throws.
     * posterUrl falls back to banner and then to an empty string, which becomes null. The default
     * name is shown as a loading title instead.
     */
    suspend fun getChannelDetails(id: String): Movie = withContext(Dispatchers.IO) {
        val url = CHANNEL_DETAILS_URL.toHttpUrl().newBuilder().addQueryParameter("id", id).build()
        val request = Request.Builder().url(url).build()
        val body = tvClient.newCall(request).execute().use { it.body?.string() }
        val detallesData = if (body.isNullOrEmpty()) JSONObject() else JSONObject(body)

        val nombreCanal = detallesData.optString("nombre", "Canal Desconocido")
        val posterUrl = detallesData.optString("posterUrl", detallesData.optString("banner", ""))

        val movieTitle = if (nombreCanal == "Canal Desconocido") "Loading..." else nombreCanal

        Movie(
            id = id,
            title = movieTitle,
            poster = posterUrl.ifEmpty { null },
            banner = posterUrl.ifEmpty { null },
        )
    }

    // Builds a ClearKey license response from hex key id and key.
    suspend fun getClearKeyDrmLicense(keyId: String, key: String): ByteArray = withContext(Dispatchers.IO) {
        // Each pair of hex digits becomes one byte. For example, "0a1b" gives bytes 0x0a and 0x1b,
        // encoded as "Chs". Non-hex text throws NumberFormatException.
        fun hexToBase64Url(hex: String): String {
            val bytes = hex.chunked(2).map { it.toInt(16).toByte() }.toByteArray()
            return Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
        }

        // Builds an oct-type key entry, with key id and key in unpadded Base64url as the ClearKey
        // license JSON requires, and wraps it in a keys array marked temporary.
        val jwk = JSONObject()
            .put("kty", "oct")
            .put("kid", hexToBase64Url(keyId))
            .put("k", hexToBase64Url(key))
        JSONObject()
            .put("keys", JSONArray().put(jwk))
            .put("type", "temporary")
            .toString()
            .toByteArray(StandardCharsets.UTF_8)
    }

    /**
     * Resolves the playable URL first, then extracts from it, so a failing resolve means no
     * extractor runs.
     */
    override suspend fun getVideo(server: Video.Server): Video = withContext(Dispatchers.IO) {
        println("🎥 getVideo called for: ${server.name}")

        val realUrl = resolveRealUrl(server)
        println("🔗 Resolved real URL: $realUrl")

        val useDirectExtractors = shouldUseDirectExtractors()
        println("🔍 Should use direct extractors? $useDirectExtractors")

        // Known hosts use their extractor; anything else falls back to MoflixExtractor.
        extractPreferDirect(realUrl) { MoflixExtractor().extract(realUrl) }
    }

    /**
     * Filters only cached channels by a case-insensitive title substring, so it is empty before
     * getHome. The page is ignored, so every page returns the same list, and a channel cached
     * under several categories appears once for each.
     */
    override suspend fun search(query: String, page: Int): List<AppAdapter.Item> = withContext(Dispatchers.IO) {
        if (query.isBlank()) return@withContext emptyList()

        // Search channels in cache (after home has been loaded!)
        val allChannels = synchronized(allChannelsCache) { allChannelsCache.values.flatten() }
        allChannels.filter { it.title.contains(query, ignoreCase = true) }
    }

    /**
     * The decrypted body must be a JSON object mapping category names to arrays of channels. A
     * missing or blank body returns an empty list and leaves the old cache in place. A request,
     * decryption or parse failure throws, and categories with empty arrays are skipped.
     */
    override suspend fun getHome(): List<Category> = coroutineScope {
        ensureInitialized()

        // --- SINGLE NETWORK CALL ---
        val listaProgramacion = withContext(Dispatchers.IO) {
            val (_, _, signature) = getCredentialsAndPrepareRequests()
            val request = Request.Builder().url(M3U_URL).header("X-Signature", signature).build()
            tvClient.newCall(request).execute().use { it.body?.string() }
                ?.takeIf { it.isNotBlank() }
                ?.let { JSONObject(decryptData(it.trim())) }
        } ?: return@coroutineScope emptyList()

        val categorias = mutableListOf<Category>()
        // Filled separately and swapped in under the lock below, so readers never see a half-built
        // cache and categories missing from the new listing are dropped.
        val newCache = LinkedHashMap<String, List<Movie>>()

        for (categoryName in listaProgramacion.keys()) {
            val channelsArray = listaProgramacion.getJSONArray(categoryName)
            if (channelsArray.length() == 0) continue

            // Full list always stored in cache (used by getNextChannel()/getPreviousChannel()).
            val allChannels = mutableListOf<Movie>()
            for (i in 0 until channelsArray.length()) {
                val channel = channelsArray.getJSONObject(i)
                // Use posterUrl if available, else logoUrl
                val artwork = channel.optString("posterUrl").takeIf { it.isNotEmpty() }
                    ?: channel.optString("logoUrl", "")
                // A channel without id or nombre throws and fails the whole home load.
                val id = channel.getString("id")
                allChannels += Movie(
                    id = id,
                    title = channel.getString("nombre"),
                    poster = artwork.ifEmpty { null },
                    banner = artwork.ifEmpty { null },
                )
            }
            newCache[categoryName] = allChannels

            // Only the first N channels are shown initially; getCategoryChannelsPage() reveals the rest.
            val visibleChannels = allChannels.take(INITIAL_CHANNELS_PER_CATEGORY)
            categorias += Category(name = categoryName, list = visibleChannels)
        }

        synchronized(allChannelsCache) {
            allChannelsCache.clear()
            allChannelsCache.putAll(newCache)
        }

        return@coroutineScope categorias
    }

    /**
     * The page number goes straight to the API, and a single bad entry makes the whole call throw.
     */
    override suspend fun getMovies(page: Int): List<Movie> = withContext(Dispatchers.IO) {
        val movies = lumixtvGetArray("/api/movies?page=$page")
        (0 until movies.length()).map { lumixtvParseMovieSummary(movies.getJSONObject(it)) }
    }

    override suspend fun getTvShows(page: Int): List<TvShow> = withContext(Dispatchers.IO) {
        val shows = lumixtvGetArray("/api/series?page=$page")
        (0 until shows.length()).map { lumixtvParseTvShowSummary(shows.getJSONObject(it)) }
    }

    /**
     * The genre id is the category name. Page 1 maps to loadedCount 0 and page 2 to 24, and since
     * getCategoryChannelsPage returns from the start of the list, page 2 holds the first 48
     * channels.
     */
    override suspend fun getGenre(id: String, page: Int): Genre = withContext(Dispatchers.IO) {
        Genre(
            id = id,
            name = id,
            shows = getCategoryChannelsPage(id, (page - 1) * CHANNELS_PAGE_SIZE),
        )
    }

    override suspend fun getPeople(id: String, page: Int): People = throw NotImplementedError()

    /**
     * Lumix ids load their details and cache their servers for getServers. A details response
     * without servidores leaves any earlier cache entry in place. Any other id is taken as a
     * channel id.
     */
    override suspend fun getMovie(id: String): Movie = withContext(Dispatchers.IO) {
        ensureInitialized()

        if (id.startsWith("lumix-movie-")) {
            val details = lumixtvGet("/api/movies/${id.removePrefix("lumix-movie-")}")
            val servers = details.optJSONArray("servidores")
            if (servers != null) {
                lumixServersCache[id] = (0 until servers.length()).map {
                    lumixtvParseServer(servers.getJSONObject(it))
                }
            }
            return@withContext Movie(
                id = id,
                title = details.getString("titulo"),
                poster = tmdbPoster(details.optString("poster_url")),
                banner = tmdbBanner(details.optString("backdrop_url")),
            )
        }

        getChannelDetails(id)
    }

    /**
     * A channel becomes a show with one fixed live season; getEpisodesBySeason later receives that
     * season id together with the channel id.
     */
    override suspend fun getTvShow(id: String): TvShow = withContext(Dispatchers.IO) {
        ensureInitialized()
        // The Lumix series that getTvShows lists load with their seasons (LoadTvShow.kt).
        if (id.startsWith("lumix-series-")) return@withContext loadTvShow(id)
        val details = getChannelDetails(id)

        TvShow(
            id = id,
            title = details.title,
            poster = details.poster,
            banner = details.banner,
            seasons = listOf(Season(id = "transmision_en_vivo", number = 1, title = "Transmisión en vivo"))
        )
    }

    // Season first, as Provider declares it and its callers pass it.
    override suspend fun getEpisodesBySeason(seasonId: String, tvShowId: String): List<Episode> = withContext(Dispatchers.IO) {
        // Channels yield a single episode whose id is the channel id, so getServers and
        // resolveRealUrl later treat it as a channel.
        ensureInitialized()
        // A Lumix season's id names its series (EpisodesBySeasonLookup.kt), which caches each
        // episode's servers for getServers().
        if (seasonId.startsWith("lumix-series-")) return@withContext lookupGetEpisodesBySeason(seasonId, tvShowId)
        val details = getChannelDetails(tvShowId)

        return@withContext listOf(
            Episode(
                id = tvShowId,
                number = 1,
                title = "Transmisión en vivo",
                poster = details.poster,
            )
        )
    }

    /**
     * Cached Lumix servers win. Any other id gets one server whose id is the channel id, which
     * resolveRealUrl exchanges for the stream URL; videoType is not used.
     */
    override suspend fun getServers(id: String, videoType: Video.Type): List<Video.Server> = withContext(Dispatchers.IO) {
        println("🔍 getServers called with id: $id")
        ensureInitialized()

        lumixServersCache[id]?.let { return@withContext it }

        // Live channels expose a single server whose stream URL is resolved in resolveRealUrl().
        listOf(Video.Server(id = id, name = "CloudstreamTV"))
    }
}
