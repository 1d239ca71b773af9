/*
 * Implements a content provider on top of a remote video service's JSON API. It loads the launch
 * config and the storefront once, then builds catalogue pages, search results, home sections,
 * movie and series details, seasons and episodes from JSON objects through shared mappers such as
 * contentFrom, movieFrom, seriesFrom, posterUrl and localizedString. Playback takes two steps:
 * getServers packs the catalogue type and slug into one server url, and getVideo unpacks it and
 * calls authorizeStream. authorizeStream needs, in order, the application and guest tokens, a
 * device session, and an HMAC-signed device token, and it gets back the stream URL. Config, tokens
 * and session live in fields of this singleton; config and tokens are loaded under mutexes, and
 * every request goes through fetchJson on the IO dispatcher.
 */
package app.core

import android.util.Base64
import com.lanrevan.clonex.MyApplication
import com.lanrevan.clonex.models.Video
import java.net.URLEncoder
import java.util.UUID
import java.util.concurrent.TimeUnit
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import com.lanrevan.clonex.adapters.AppAdapter
import com.lanrevan.clonex.models.Episode
import com.lanrevan.clonex.models.Genre
import com.lanrevan.clonex.models.Movie
import com.lanrevan.clonex.models.TvShow
import com.lanrevan.clonex.models.Category as HomeSection
import com.lanrevan.clonex.models.People as CollectionItem
import com.lanrevan.clonex.models.Season as SeasonItem
import com.lanrevan.clonex.models.Show as MediaItem
import com.lanrevan.clonex.models.Video.Server as ChannelInfo
import com.lanrevan.clonex.models.Video.Type.Movie as MovieType
import com.lanrevan.clonex.providers.Provider as ContentProvider
import app.core.MediaHelpers as HttpClients
import org.json.JSONArray
import org.json.JSONObject

object VodProvider : ContentProvider {
    /**
     * Used for the JSON bodies posted for the guest token and for stream authorization.
     */
    private val JSON = "application/json; charset=utf-8".toMediaType()
    /**
     * registerDevice sends its JSON text with this plain-text type rather than as JSON.
     */
    private val TEXT = "text/plain; charset=utf-8".toMediaType()

    /**
     * One client is shared by every request; redirects are followed, and the timeouts bound each
     * request's connect and read phases.
     */
    private val client: OkHttpClient = HttpClients.newBuilder()
        .followRedirects(true)
        .followSslRedirects(true)
        .connectTimeout(25L, TimeUnit.SECONDS)
        .readTimeout(40L, TimeUnit.SECONDS)
        .addInterceptor(AppInterceptor(2))
        .build()

    /**
     * Volatile lets the unlocked first check in loadConfig see a config that another coroutine
     * published under configLock.
     */
    @Volatile
    private var cachedConfig: ClientConfig? = null
    /**
     * Written only inside fetchAccessToken; authorizeStream reads it straight after that call and
     * relies on it having been filled.
     */
    private var appToken: AccessToken? = null
    private var guestToken: AccessToken? = null
    /**
     * Reused by registerDevice while it has more than three seconds left; it is not guarded by
     * either mutex.
     */
    private var deviceSession: DeviceSession? = null

    private val configLock = Mutex()
    private val tokenLock = Mutex()

    /**
     * Fixed list with no request behind it; search returns it for a blank query, and getCatalog
     * turns it into items for the "genres" section.
     */
    val GENRES: List<Genre> = listOf(
        Genre("action", "Acción", emptyList()),
        Genre("adventure", "Aventura", emptyList()),
        Genre("animation", "Animación", emptyList()),
        Genre("classic", "Clásicos", emptyList()),
        Genre("comedy", "Comedia", emptyList()),
        Genre("crime", "Crimen", emptyList()),
        Genre("documentary", "Documental", emptyList()),
        Genre("drama", "Drama", emptyList()),
        Genre("family", "Familia", emptyList()),
        Genre("horror", "Terror", emptyList()),
        Genre("kids", "Infantil", emptyList()),
        Genre("romance", "Romance", emptyList()),
        Genre("thriller", "Suspenso", emptyList())
    )

    override val name: String = "Canela TV"

    override val logo: String = "https://www.canela.tv/favicon.ico"

    override val language: String = ""

    fun supportsSearch(): Boolean = true

    /**
     * Sections other than "series" and "genres", including unknown ones, fall through to the movie
     * catalogue; the "genres" branch makes no network call.
     */
    suspend fun getCatalog(section: String, page: Int): List<CollectionItem> = coroutineScope {
        when (section) {
            "series" -> getSeries(page).map(TvShow::toCollectionItem)
            "genres" -> GENRES.map { genre ->
                CollectionItem(id = "canela-genre|${genre.id}", title = genre.name)
            }

            else -> fetchCatalogPage(page, "movies", "movie")
                .map { it.toCollectionItem() }
        }
    }

    /**
     * normalizeSlug accepts both "movie|slug" ids and path-like ids, and fetchMetadata throws
     * unless the response header reports code 0.
     */
    override suspend fun getMovie(id: String): Movie {
        val config = loadConfig()
        val slug = normalizeSlug(id)
        val data = fetchMetadata(contentType = "movie", slug = slug, config = config)
        return movieFrom(data, config)
    }

    /**
     * fetchCatalogPage may return any content type that contentFrom maps, so filterIsInstance
     * keeps only Movie results.
     */
    override suspend fun getMovies(page: Int): List<Movie> =
        fetchCatalogPage(page, "movies", "movie").filterIsInstance<Movie>()

    /**
     * The "series" key selects the catalogue id in the config, and "tvseries" filters items by
     * type before mapping.
     */
    override suspend fun getTvShows(page: Int): List<TvShow> =
        fetchCatalogPage(page, "series", "tvseries").filterIsInstance<TvShow>()

    suspend fun getSeries(page: Int) = getTvShows(page)

    // Canela's code lists no genre's titles.
    override suspend fun getGenre(id: String, page: Int): Genre =
        throw UnsupportedOperationException("Genres not supported")

    /**
     * Seasons are fetched with the content id taken from the metadata; when that id is blank,
     * fetchSeasons returns an empty list and no second request is made.
     */
    override suspend fun getTvShow(id: String): TvShow {
        val config = loadConfig()
        val slug = normalizeSlug(id)
        val data = fetchMetadata(contentType = "tvseries", slug = slug, config = config)
        val contentId = data.optString("")
        return seriesFrom(
            data = data,
            config = config,
            seasons = fetchSeasons(contentId, slug, config)
        )
    }

    /**
     * seasonId is the packed string that fetchSeasons builds,
     * "prefix|contentId|seasonId|number|slug", so parts[0] is the series content id and parts[1]
     * is the season id the episode endpoint expects.
     */
    override suspend fun getEpisodesBySeason(
        seasonId: String,
        seriesId: String
    ): List<Episode> {
        val config = loadConfig()
        val raw = seasonId.removePrefix("canela-season|")
        val parts = raw.split(*charArrayOf())
        if (parts.size < 4) return emptyList()
        val contentId = parts[0]
        val catalogId = parts[1]
        // Pages of 100 episodes are fetched until a page comes back empty or short, the collected
        // count reaches the header's count, or 30 pages (3000 episodes) have been read. With a
        // count of 130, page 1 adds 100, and page 2 returns 30 and ends the loop.
        val allPages = buildList {
            var page = 1
            // Starting at Int.MAX_VALUE makes the first iteration always run before any count is
            // known.
            var count = Int.MAX_VALUE
            while (page <= 30 && size < count) {
                val url = "${config.value("vodMetaDataURL")}/content/series/$contentId/episodes" +
                    "?seasonId=$catalogId&pageNumber=$page&pageSize=100" +
                    "&sortBy=epz&sortOrder=asc"
                val response = getJson(withClientParams(url, config))
                val header = response.optJSONObject("header")
                    ?: throw IllegalStateException("Canela TV no pudo cargar los episodios: respuesta sin cabecera")
                // A header code other than 0 is a failure; the message is taken from the first
                // error's description, then from the header message, then from a fixed fallback.
                if (header.optInt("code", -1) != 0) {
                    val error = header.optJSONArray("errors")
                        ?.optJSONObject(0)
                        ?.optString("description")
                        ?.takeIf(String::isNotBlank)
                        ?: header.optString("message")
                            .takeIf(String::isNotBlank)
                        ?: "respuesta inválida"
                    throw IllegalStateException("Canela TV no pudo cargar los episodios: $error")
                }
                val data = response.optJSONArray("data")?.toObjectList().orEmpty()
                if (data.isEmpty()) break
                addAll(data)
                // A missing or non-positive count falls back to the current size, which makes size
                // < count false and stops after this page.
                count = header.optInt("count", size)
                    .takeIf { it > 0 }
                    ?: size
                if (data.size < 100) break
                page++
            }
        }
        // Items with a blank id or a non-positive number are dropped. distinctBy keeps the first
        // copy of an id seen across pages, and sorting by number restores episode order.
        return allPages
            .mapNotNull { item ->
                val itemId = item.optString("")
                val episodeNumber = item.optInt("", item.optInt("", 0))
                if (itemId.isBlank() || episodeNumber <= 0) return@mapNotNull null
                Episode(
                    id = "tvepisode|$itemId",
                    number = episodeNumber,
                    title = localizedString(item, "lon") ?: "Episodio $episodeNumber",
                    released = item.optString("").take(10).takeIf { it.length == 10 },
                    poster = posterUrl(item, "", 640, config)
                )
            }
            .distinctBy(Episode::id)
            .sortedBy(Episode::number)
    }

    /**
     * prefix is the text before the first '|' when the id has one, and null otherwise.
     */
    override suspend fun getServers(id: String, type: Video.Type): List<ChannelInfo> {
        val prefix = id.substringBefore('|', id).takeIf { id.contains('|') }
        // An explicit "movie" prefix wins; otherwise "tvepisode" is chosen for a "tvepisode"
        // prefix or a non-movie type. So "movie|x" requested as an episode stays "movie", while a
        // bare "x" requested as an episode becomes "tvepisode".
        val catalogType = if (prefix != "movie" && (prefix == "tvepisode" || type !is MovieType)) {
            "tvepisode"
        } else {
            "movie"
        }
        val slug = normalizeSlug(id)
        // A blank slug yields no servers, so nothing downstream ever tries to authorize an empty
        // asset.
        if (slug.isBlank()) return emptyList()
        val headers = mapOf(
            "Referer" to "https://www.canela.tv/",
            "User-Agent" to "Mozilla/5.0 (Linux; Android 13; Mobile) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/126.0.0.0 Mobile Safari/537.36"
        )
        // The url carries the catalogue type and slug for getVideo to unpack; these headers are
        // replaced by getVideo's own set for this kind of url.
        return listOf(ChannelInfo(url = "canela-play|$catalogType|$slug", name = "Canela TV", headers = headers))
    }

    suspend fun prepare(id: String) {
    }

    /**
     * The query is trimmed and URL-encoded, and page is sent as pageNumber with 30 results per
     * page. Items of unknown type are dropped, and duplicates by contentKey keep their first
     * occurrence.
     */
    override suspend fun search(query: String, page: Int): List<AppAdapter.Item> {
        if (query.isBlank()) return GENRES
        val config = loadConfig()
        val encoded = URLEncoder.encode(query.trim(), "UTF-8")
        val searchUrl = config.value("searchURL")
        val response = getJson(
            withClientParams(
                "$searchUrl/content/search?mode=detail&st=published&term=$encoded&pageNumber=$page&pageSize=30",
                config
            )
        )
        val data = response.optJSONArray("data")?.toObjectList().orEmpty()
        return data
            .mapNotNull { item -> contentFrom(item, config) }
            .distinctBy(::contentKey)
    }

    /**
     * Packed play urls are authorized on every call and never cached; any other server is played
     * directly with its own headers.
     */
    override suspend fun getVideo(request: ChannelInfo): Video {
        if (request.url.startsWith("canela-play|")) {
            val parts = request.url.removePrefix("canela-play|").split(*charArrayOf(), limit = 2)
            if (parts.size != 2) {
                throw IllegalStateException("Identificador de Canela inválido")
            }
            // parts[0] is the catalogue type and parts[1] is the slug, in the order getServers
            // wrote them; the slug is sent as the content id.
            val (assetId, catalogType) = parts[1] to parts[0]
            val streamUrl = authorizeStream(assetId, catalogType)
            return VideoSource(
                url = streamUrl,
                headers = mapOf(
                    "User-Agent" to "Mozilla/5.0 (Linux; Android 13; Mobile) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/126.0.0.0 Mobile Safari/537.36",
                    "Referer" to "https://www.canela.tv/",
                    "Origin" to "https://www.canela.tv"
                ),
                streamType = "",
                referer = "https://www.canela.tv/"
            )
        }
        // Prefers the server's playback url and falls back to its url when that is blank.
        val url = request.playbackUrl.takeIf(String::isNotBlank) ?: request.url
        return VideoSource(
            url = url,
            headers = request.headers,
            streamType = if (url.contains("")) {
                ""
            } else {
                null
            }
        )
    }

    /**
     * The home screen is built from the storefront JSON already kept in the config, so this adds
     * no request beyond loadConfig.
     */
    override suspend fun getHome(): List<HomeSection> {
        val config = loadConfig()
        // getJSONObject cannot fail here, because loadConfig stores the storefront only after
        // checking that its "data" object exists.
        val screens = JSONObject(config.rawJson).getJSONObject("data").optJSONArray("")
            ?.toObjectList()
            ?: return emptyList()
        // Without a screen whose id is "home", the home page is empty.
        val home = screens.firstOrNull { it.optString("") == "home" } ?: return emptyList()
        val sections = ArrayList<HomeSection>()
        // Each container with at least one mappable item becomes a section.
        home.optJSONArray("")?.toObjectList().orEmpty().forEachIndexed { index, container ->
            val items = container.optJSONArray("")
                ?.toObjectList()
                .orEmpty()
                .mapNotNull { item -> contentFrom(item, config) }
                .distinctBy(::contentKey)
            if (items.isNotEmpty()) {
                // index counts every container, empty ones included, so an empty first container
                // means no section is titled "Featured".
                val title = if (index == 0) {
                    "Featured"
                } else {
                    localizedString(container, "lon") ?: "Canela TV"
                }
                sections.add(HomeSection(title, items))
            }
        }
        return sections
    }

    /**
     * Always throws; callers must not route person pages to this provider.
     */
    override suspend fun getPeople(id: String, page: Int): CollectionItem =
        throw UnsupportedOperationException("People not supported")

    /** The first commit's display item named after an id; no screen asks for it. */
    suspend fun createDisplayItem(id: String, page: Int): CollectionItem = CollectionItem(
        id = id,
        title = id.replace('-', ' ').replaceFirstChar { it.uppercase() }
    )

    /**
     * Each call gets or reuses tokens and a device session, signs a new device token, and posts
     * one authorization request whose response carries the stream URL.
     */
    private suspend fun authorizeStream(
        assetId: String,
        catalogType: String
    ): String {
        val config = loadConfig()
        // Must run before appToken is read, because it is what fills appToken. If appToken were
        // still null, the next statement would throw.
        val guestAccessToken = fetchAccessToken(config)
        val appAccessToken = appToken?.token
            ?: throw IllegalStateException("Canela TV no conserva el token de aplicación")
        // Returns the cached session when it is still valid, so the secret may be shared by
        // several signatures within its lifetime.
        val session = registerDevice(guestAccessToken, appAccessToken, config)
        val currentDeviceId = deviceId()
        val signingKey = session.secret

        // Device token: a JWT signed with the secret from the device registration
        val issuedAt = System.currentTimeMillis() / 1_000.0
        val header = JSONObject().put("", "").put("", "").toString()
        val payload = JSONObject()
            .put("deviceId", currentDeviceId)
            .put("", "playback-auth-service")
            .put("", issuedAt)
            .put("exp", issuedAt + session.expirySeconds)
            .toString()
        // The signing input is the base64url header and payload joined by a dot, as in a compact
        // JWT.
        val signingInput = "${header.jwtBase64()}.${payload.jwtBase64()}"
        val mac = Mac.getInstance("HmacSHA256").apply {
            // The session secret is decoded as standard Base64 into the HMAC-SHA256 key; malformed
            // Base64 makes decode throw IllegalArgumentException.
            init(SecretKeySpec(Base64.decode(signingKey, Base64.DEFAULT), "HmacSHA256"))
        }
        // The signature is base64url without padding or line breaks, matching the encoding of the
        // other two JWT parts.
        val signature = Base64.encodeToString(
            mac.doFinal(signingInput.toByteArray()),
            Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP
        )
        val token = "$signingInput.$signature"

        // The signed token travels both in this body as deviceToken and in the X-Device-Id header.
        val body = JSONObject()
            .put("deviceName", "mobileweb")
            .put("deviceId", deviceId())
            .put("contentId", assetId)
            .put("contentTypeId", "")
            .put("catalogType", catalogType)
            .put("mediaFormat", "")
            .put("", "none")
            .put("delivery", "streaming")
            .put("disableSsai", "false")
            .put("deviceManufacturer", "web")
            .put("deviceModelName", "web")
            .put("deviceModelNumber", "chrome")
            .put("deviceOs", "Mozilla/5.0 (Linux; Android 13; Mobile) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/126.0.0.0 Mobile Safari/537.36")
            .put("supportedAudioCodecs", "")
            .put("supportedVideoCodecs", "")
            .put("supportedMaxWVSecurityLevel", "")
            .put("deviceToken", token)

        // The guest token goes in X-Authorization and the application token as the Bearer
        // credential, the same pairing registerDevice uses.
        val authorization = fetchJson(
            Request.Builder()
                .url("${config.value("contentAuthURL")}/media/content/authorize")
                .method("POST", body.toString().toRequestBody(JSON))
                .header("X-Device-Id", token)
                .header("X-Authorization", guestAccessToken)
                .header("Authorization", "Bearer $appAccessToken")
                .header("X-Client-Id", "${config.value("xClientId")}-mobileweb")
                .header("Referer", "https://www.canela.tv/")
                .build()
        )
        // Success is judged only by a contentUrl starting with "http", which also covers https.
        val streamUrl = authorization.optJSONObject("data")?.optString("contentUrl").orEmpty()
        if (!streamUrl.startsWith("http")) {
            val message = authorization.optJSONObject("header")?.optString("message").orEmpty()
            // The header message is appended when present, so the user sees the server's reason
            // for refusing.
            throw IllegalStateException("Canela TV no autorizó el video" + if (message.isBlank()) "" else ": $message")
        }
        return streamUrl
    }

    /**
     * xAuthorization is the guest token and authorization is the application token.
     */
    private suspend fun registerDevice(
        xAuthorization: String,
        authorization: String,
        config: ClientConfig
    ): DeviceSession {
        val now = System.currentTimeMillis()
        // A session is reused while it expires more than three seconds from now; with a 30-second
        // expiry, that is about 27 seconds.
        deviceSession?.takeIf { it.expiresAt > now + 3_000L }?.let { return it }
        val response = fetchJson(
            Request.Builder()
                .url("${config.value("clientRegURL")}/device/app/register")
                .method("POST", JSONObject().put("uniqueId", deviceId()).toString().toRequestBody(TEXT))
                .header("X-Authorization", xAuthorization)
                .header("Authorization", "Bearer $authorization")
                .header("X-Client-Id", "${config.value("xClientId")}-mobileweb")
                .header("Referer", "https://www.canela.tv/")
                .build()
        ).optJSONObject("data")
            ?: throw IllegalStateException("Canela TV no pudo registrar el dispositivo")
        // The secret is checked for blankness before the session is stored, so a blank secret is
        // never cached.
        val signingKey = response.optString("secret")
        // Expiry is in seconds, defaults to 30 and is raised to at least 10, so a reported 5
        // becomes 10.
        val expiry = response.optLong("expiry", 30L).coerceAtLeast(10L)
        if (signingKey.isBlank()) throw IllegalStateException("Canela TV devolvió una firma vacía")
        // Storing the session is a side effect of returning it, which is how the reuse check above
        // finds it next time.
        return DeviceSession(
            expirySeconds = expiry,
            expiresAt = now + expiry * 1_000L,
            secret = signingKey
        ).also { deviceSession = it }
    }

    /**
     * Encodes the string's UTF-8 bytes as base64url without padding or wrapping.
     */
    private fun String.jwtBase64(): String = Base64.encodeToString(
        toByteArray(),
        Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP
    )

    /**
     * Double-checked loading: a quick read without the lock, then a second check under configLock
     * so that only one coroutine fetches the config.
     */
    private suspend fun loadConfig(): ClientConfig {
        cachedConfig?.let { return it }
        return configLock.withLock {
            cachedConfig?.let { return@withLock it }
            // The launch config is a list of key and value pairs; with associate, a later
            // duplicate key overwrites an earlier one.
            val response = getJson("https://config-service-cdn.cms.api.canela.tv/launch/config?device=web&client=canela-canela-web")
            val values = response.optJSONArray("config")
                ?.toObjectList()
                .orEmpty()
                .associate { it.optString("key") to it.optString("value") }
            // A missing or blank key throws before anything is cached, so the next call retries
            // the whole load. ClientConfig.value depends on this check.
            for (key in listOf(
                "catalogURL",
                "imageResizeURL",
                "vodMetaDataURL",
                "oAuthURL",
                "clientRegURL",
                "contentAuthURL",
                "clientID",
                "clientSecret",
                "xClientId",
                "guestFlatURL",
                "searchURL"
            )) {
                if (values[key].isNullOrBlank()) {
                    throw IllegalStateException("Canela config: falta $key")
                }
            }
            val setup = response.optJSONObject("")
            val countryCode = setup?.optString("country")?.lowercase()?.takeIf { it.isNotBlank() }.orEmpty()
            val commercialRegion = if (countryCode == "") "" else ""
            // This first config has no catalogue data yet; it exists only because withClientParams
            // and value need a config to build the storefront request.
            ClientConfig(
                values = values,
                countryCode = countryCode,
                commercialRegion = commercialRegion,
                appCatalogID = "",
                catalogIds = emptyMap(),
                rawJson = ""
            ).let { config ->
                val storefront = getJson(
                    withClientParams(
                        "${config.value("catalogURL")}/catalog/storefront/landingscreen?ivg=false&sfInfo=true",
                        config
                    )
                )
                // Without a storefront data object, loading fails and nothing is cached.
                val data = storefront.optJSONObject("data")
                    ?: throw IllegalStateException("Canela TV no entregó el storefront")
                val appCatalogId = data.optString("")
                // Builds the map from section key to catalogue id. Entries with a blank part are
                // skipped, and toMap keeps the last of any duplicate keys.
                val ids = data.optJSONArray("")?.toObjectList().orEmpty()
                    .mapNotNull { item ->
                        val catalog = item.optString("")
                        val id = item.optString("")
                        if (catalog.isBlank() || id.isBlank()) null else catalog to id
                    }
                    .toMap()
                // The final config keeps the raw storefront text, which getHome parses again
                // later.
                ClientConfig(
                    values = values,
                    countryCode = countryCode,
                    commercialRegion = commercialRegion,
                    appCatalogID = appCatalogId,
                    catalogIds = ids,
                    rawJson = storefront.toString()
                ).also { cachedConfig = it }
            }
        }
    }

    /** Returns the guest session token, refreshing the application token first when needed. */
    private suspend fun fetchAccessToken(config: ClientConfig): String = tokenLock.withLock {
        // One timestamp serves both expiry checks and both new expiry values.
        val now = System.currentTimeMillis()
        // The application token is reused while it expires more than a minute from now; otherwise
        // a client-credentials request replaces it.
        val app = appToken?.takeIf { it.expiresAt > now + 1.minutes.inWholeMilliseconds } ?: run {
            val oauth = fetchJson(
                Request.Builder()
                    .url(config.value("oAuthURL"))
                    .method(
                        "POST",
                        FormBody.Builder()
                            .add("client_id", config.value("clientID"))
                            .add("client_secret", config.value("clientSecret"))
                            .add("grant_type", "client_credentials")
                            .add("audience", "edge-service")
                            .add("scope", "offline openid")
                            .build()
                    )
                    .build()
            )
            val token = oauth.optString("access_token")
            if (token.isBlank()) throw IllegalStateException("Canela TV no entregó el token de aplicación")
            // expires_in is in seconds; the default of 3600 sets expiresAt to now plus 3_600_000
            // ms.
            val expiresAt = now + oauth.optLong("expires_in", 3_600L) * 1_000L
            AccessToken(expiresAt = expiresAt, token = token).also { appToken = it }
        }

        // The guest token uses the same one-minute margin; return@withLock leaves the locked block
        // with the cached token.
        guestToken?.takeIf { it.expiresAt > now + 1.minutes.inWholeMilliseconds }?.let {
            return@withLock it.token
        }
        // The guest token request is authorized with the application token obtained just above.
        val guest = fetchJson(
            Request.Builder()
                .url("${config.value("guestFlatURL")}/platform/access/token")
                .method(
                    "POST",
                    JSONObject()
                        .put("deviceId", deviceId())
                        .put("deviceName", "web")
                        .toString()
                        .toRequestBody(JSON)
                )
                .header("Authorization", "Bearer ${app.token}")
                .header("x-client-id", config.value("xClientId") + "-web")
                .header("Referer", "https://www.canela.tv/")
                .build()
        )
        val guestData = guest.optJSONObject("data")
            ?: throw IllegalStateException("Canela TV no registró la sesión invitada")
        val guestAccessToken = guestData.optString("token")
        if (guestAccessToken.isBlank()) {
            throw IllegalStateException("Canela TV devolvió una sesión invitada vacía")
        }
        // The default of 24 × 3600 = 86_400 seconds becomes now plus 86_400_000 ms.
        val guestExpiry = now + guestData.optLong("expires_in", 24L * 3_600L) * 1_000L
        guestToken = AccessToken(expiresAt = guestExpiry, token = guestAccessToken)
        guestAccessToken
    }

    /**
     * section selects a catalogue id from the storefront; an unknown section returns an empty list
     * without a request. page counts containers, five per page, and the items of all of them are
     * flattened, filtered by catalogType, mapped and deduplicated.
     */
    private suspend fun fetchCatalogPage(
        page: Int,
        section: String,
        catalogType: String
    ): List<MediaItem> {
        val config = loadConfig()
        val catalog = config.catalogIds[section] ?: return emptyList()
        val url = buildString {
            append("${config.value("catalogURL")}/catalog/storefront/")
            append("${config.appCatalogID}/$catalog/containers?pageNumber=$page&pageSize=5")
        }
        val response = getJson(withClientParams(url, config))
        return response.optJSONArray("data")
            ?.toObjectList()
            .orEmpty()
            .flatMap { container ->
                container.optJSONArray("")
                    ?.toObjectList()
                    .orEmpty()
            }
            .filter { it.optString("") == catalogType }
            .mapNotNull { item -> contentFrom(item, config) }
            .distinctBy(::contentKey)
    }

    /**
     * Accepts only a response whose header code is 0; a missing header also fails the check.
     * getJSONObject throws JSONException when data is absent.
     */
    private suspend fun fetchMetadata(
        contentType: String,
        slug: String,
        config: ClientConfig
    ): JSONObject {
        val response = getJson(
            withClientParams(
                "${config.value("vodMetaDataURL")}/content/urn/resource/catalog/$contentType/$slug",
                config
            )
        )
        val header = response.optJSONObject("header")
        if (header?.optInt("code", -1) != 0) {
            throw IllegalStateException("Canela TV no encontró $slug")
        }
        return response.getJSONObject("data")
    }

    /**
     * A single request of up to 30 seasons. Each season id packs contentId, seasonId, number and
     * slug for getEpisodesBySeason.
     */
    private suspend fun fetchSeasons(
        contentId: String,
        slug: String,
        config: ClientConfig
    ): List<SeasonItem> {
        if (contentId.isBlank()) return emptyList()
        val response = getJson(
            withClientParams(
                "${config.value("vodMetaDataURL")}/content/series/$contentId/seasons" +
                    "?pageNumber=1&pageSize=30&sortBy=snum&sortOrder=asc",
                config
            )
        )
        return response.optJSONArray("data")
            ?.toObjectList()
            .orEmpty()
            .mapNotNull { item ->
                val seasonId = item.optString("")
                val number = item.optInt("snum", 0)
                // Seasons with a blank id or a non-positive number are dropped, and distinctBy
                // keeps the first season for each number.
                if (seasonId.isBlank() || number <= 0) return@mapNotNull null
                SeasonItem(
                    id = "canela-season|$contentId|$seasonId|$number|$slug",
                    number = number,
                    title = localizedString(item, "lon") ?: "Temporada $number",
                    poster = posterUrl(item, "", 420, config)
                )
            }
            .distinctBy(SeasonItem::number)
            .sortedBy(SeasonItem::number)
    }

    /**
     * The blocking execute runs on the IO dispatcher, and use closes the response after its body
     * is read. An empty body makes JSONObject throw JSONException.
     */
    private suspend fun fetchJson(request: Request): JSONObject = withContext(Dispatchers.IO) {
        client.newCall(request).execute().use { response ->
            JSONObject(response.body?.string().orEmpty())
        }
    }

    /**
     * Every GET carries the site's Referer header.
     */
    private suspend fun getJson(url: String): JSONObject = fetchJson(
        Request.Builder()
            .url(url)
            .get()
            .header("Referer", "https://www.canela.tv/")
            .build()
    )

    /**
     * Appends the client query parameters with '&' when the url already has a query and with '?'
     * otherwise, so ".../containers?pageNumber=1" gets "&..." added.
     */
    private fun withClientParams(url: String, config: ClientConfig): String =
        url + (if (url.contains('?')) '&' else '?') + listOf(
            "",
            "" + config.commercialRegion,
            "reg=" + config.countryCode,
            "dt=web",
            "client=" + config.value("xClientId") + "-web",
            "pf=main"
        ).joinToString("&")

    /**
     * Drops everything up to the first '|', trims slashes and keeps the last path segment, so
     * "movie|/films/abc/" becomes "abc". An id without '|' or '/' is returned unchanged.
     */
    private fun normalizeSlug(id: String): String {
        val path = id.substringAfter('|', id).trim('/')
        return path.substringAfterLast('/', path)
    }

    /**
     * The id is generated once and stored in private preferences, so the same device id is sent
     * across launches; apply writes it in the background.
     */
    private fun deviceId(): String {
        val preferences = MyApplication.instance.getSharedPreferences("canela_tv_provider", 0)
        preferences.getString("device_id", null)?.takeIf { it.isNotBlank() }?.let { return it }
        val generated = UUID.randomUUID().toString()
        preferences.edit().putString("device_id", generated).apply()
        return generated
    }

    /**
     * Entries that are not JSON objects are skipped rather than failing the conversion.
     */
    private fun JSONArray.toObjectList(): List<JSONObject> = buildList {
        for (index in 0 until length()) {
            optJSONObject(index)?.let { add(it) }
        }
    }

    /** Reads a plain string or, for localized arrays, the best matching entry. */
    private fun localizedString(item: JSONObject, key: String): String? {
        // A plain string value is returned unless it is blank.
        val value = item.opt(key)
        if (value is String) return value.takeIf { it.isNotBlank() }
        // For an array of language entries, two language matches are tried in turn, then the first
        // entry; blank texts count as missing.
        val entries = (value as? JSONArray)?.toObjectList() ?: return null
        entries.firstOrNull { it.optString("lang") == "" }
            ?.optString("")
            ?.takeIf { it.isNotBlank() }
            ?.let { return it }
        return entries.firstOrNull { it.optString("lang") == "" }
            ?.optString("")
            ?.takeIf { it.isNotBlank() }
            ?: entries.firstOrNull()?.optString("")?.takeIf { it.isNotBlank() }
    }

    private fun genresFrom(item: JSONObject): List<Genre> {
        // Uses the matching language entry of "log" when there is one, else the first; only
        // non-blank names become genres.
        val entries = item.optJSONArray("log")?.toObjectList() ?: emptyList()
        val localized = entries.firstOrNull { it.optString("lang") == "" } ?: entries.firstOrNull()
        val names = localized?.optJSONArray("")?.let { array ->
            buildList {
                for (index in 0 until array.length()) {
                    array.optString(index).takeIf { it.isNotBlank() }?.let { add(it) }
                }
            }
        } ?: emptyList()
        // The genre id is the lowercased name with pattern matches replaced by '-' and leading and
        // trailing '-' trimmed.
        return names.map { name ->
            Genre(name.lowercase().replace(Regex(""), "-").trim('-'), name)
        }
    }

    /**
     * The id is "movie|slug", which normalizeSlug and getServers both understand. Without a
     * localized title, the slug with spaces for hyphens is used.
     */
    private fun movieFrom(item: JSONObject, config: ClientConfig): Movie {
        val slug = item.optString("")
        val title = localizedString(item, "lon") ?: slug.replace('-', ' ')
        val overview = localizedString(item, "lold") ?: localizedString(item, "")
        val released = item.optString("").take(10).takeIf { it.length == 10 }
        // Seconds are rounded to the nearest minute: 90 gives 2, 89 gives 1, and 0 or less gives
        // null.
        val runtime = minutesFrom(item.optInt("", 0))
        // A missing score is read as NaN and turned into null.
        val score = item.optDouble("score", Double.NaN).takeIf { !it.isNaN() }
        val poster = posterUrl(item, "", 420, config)
        val backdrop = posterUrl(item, "", 960, config)
        return Movie(
            "movie|$slug", title, overview, released, runtime, null, null, score, poster, backdrop,
            genresFrom(item)
        )
    }

    /**
     * Maps an item by its type; unknown types give null, which every caller removes with
     * mapNotNull.
     */
    private fun contentFrom(item: JSONObject, config: ClientConfig): MediaItem? =
        when (item.optString("")) {
            "tvseries" -> seriesFrom(item, config, emptyList())
            "movie" -> movieFrom(item, config)
            "tvepisode" -> {
                // Episode results become TvShow entries keyed by their content id, and are dropped
                // when that id is blank.
                val contentId = item.optString("")
                if (contentId.isBlank()) {
                    null
                } else {
                    // The title comes from the first non-blank of three localized fields, then
                    // from the id with spaces for hyphens.
                    val title = localizedString(item, "lostl")
                        ?: localizedString(item, "losetl")
                        ?: localizedString(item, "lon")
                        ?: contentId.replace('-', ' ')
                    TvShow(
                        contentId, title, localizedString(item, ""), null, null, null, null, null,
                        posterUrl(item, "", 420, config), posterUrl(item, "", 960, config)
                    )
                }
            }

            else -> null
        }

    /**
     * Unlike movies, the series id is the bare slug with no prefix; normalizeSlug accepts both
     * forms.
     */
    private fun seriesFrom(data: JSONObject, config: ClientConfig, seasons: List<SeasonItem>): TvShow {
        val slug = data.optString("")
        val title = localizedString(data, "lon") ?: slug.replace('-', ' ')
        val overview = localizedString(data, "lold") ?: localizedString(data, "")
        val released = data.optString("").take(10).takeIf { it.length == 10 }
        val runtime = minutesFrom(data.optInt("", 0))
        val score = data.optDouble("score", Double.NaN).takeIf { !it.isNaN() }
        val poster = posterUrl(data, "", 420, config)
        val backdrop = posterUrl(data, "", 960, config)
        val contentId = data.optString("")
        return TvShow(
            slug, title, overview, released, runtime, null, null, score, poster, backdrop, contentId,
            seasons, genresFrom(data)
        )
    }

    /** Converts seconds to rounded minutes. */
    private fun minutesFrom(seconds: Int): Int? =
        if (seconds <= 0) null else (seconds + 30) / 60

    /**
     * Gives the key that distinctBy uses in search, home and catalogue pages; the first item for
     * each key is kept.
     */
    private fun contentKey(item: MediaItem): String = when (item) {
        is Movie -> "movie:" + item.id
        is TvShow -> "" + item.id
    }

    /**
     * Returns null when the item has no image id. The update time is URL-encoded and sent with the
     * requested width.
     */
    private fun posterUrl(item: JSONObject, kind: String, width: Int, config: ClientConfig): String? {
        val imageId = item.optString("")
        if (imageId.isBlank()) return null
        val updated = URLEncoder.encode(item.optString(""), "UTF-8")
        return config.value("imageResizeURL") + "/image/" + imageId + "/" + kind + ".jpg?width=" + width +
            "&updatedTime=" + updated + "&dt=Web"
    }

    // The members the Java continuation frames (SuspendContinuation6, ResumeContinuation4,
    // ContinuationWithResult, ContinuationWrapper2, CoroutineContinuation) re-enter.

    /** The video of [key] ("movie|slug" or "tvepisode|slug"), played from a server named [name]. */
    suspend fun resolve(name: String?, key: String?): Video {
        // A null key becomes empty, and VodEntry.of then defaults the catalogue type to "movie".
        val entry = VodEntry.of(key.orEmpty())
        // The provider's own name is used when no server name is given; the empty header map is
        // replaced by getVideo.
        return getVideo(ChannelInfo("canela-play|${entry.tag}|${entry.path}", name ?: this.name, emptyMap()))
    }

    /** The JSON of [url] through this provider's client. */
    suspend fun fetch(url: String?): JSONObject = getJson(requireNotNull(url))

    /** A page of a catalogue [section] ("series", "genres", else movies). */
    suspend fun load(section: String?, page: Int): List<CollectionItem> = getCatalog(section ?: "movies", page)

    /** A page of movies. */
    suspend fun load(page: Int): List<Movie> = getMovies(page)

    /** The playable video of a server this provider listed. */
    suspend fun resolveStream(request: ChannelInfo?): Video = getVideo(requireNotNull(request))
}

// What this provider's code reads of the app's models and of its own session, by its names.
private class ClientConfig(
    val values: Map<String, String>,
    val countryCode: String,
    val commercialRegion: String,
    val appCatalogID: String,
    val catalogIds: Map<String, String>,
    val rawJson: String,
) {
    // loadConfig makes sure every key the provider reads is there.
    fun value(key: String): String = values.getValue(key)
}

/**
 * expiresAt is in epoch milliseconds and is compared with System.currentTimeMillis.
 */
private class AccessToken(val expiresAt: Long, val token: String)

/**
 * expirySeconds sets the JWT exp claim, and expiresAt (epoch ms) decides whether registerDevice
 * reuses the session.
 */
private class DeviceSession(val expirySeconds: Long, val expiresAt: Long, val secret: String)

/**
 * Maps the newBuilder call used for the shared client onto createBaseClient.
 */
private fun HttpClients.Companion.newBuilder() = createBaseClient()

/**
 * Adapts the provider's title argument to the model's name parameter.
 */
private fun CollectionItem(id: String, title: String) = CollectionItem(id = id, name = title)

/**
 * url is passed twice, so both the url and playbackUrl accessors below can read it back.
 */
private fun ChannelInfo(url: String, name: String, headers: Map<String, String>) = ChannelInfo(url, name, url, headers)

/**
 * Reads the server's id as its url; getVideo checks it for the packed play form.
 */
private val ChannelInfo.url get() = id

/**
 * Reads the server's src, which getVideo prefers when it is not blank.
 */
private val ChannelInfo.playbackUrl get() = src

/**
 * Maps the provider's argument names onto the Video model's fields.
 */
private fun VideoSource(url: String, streamType: String?, headers: Map<String, String>?, referer: String? = null) =
    Video(source = url, headers = headers, type = streamType, referer = referer)

/**
 * Keeps only the id and title of movies and shows for catalogue lists.
 */
private fun MediaItem.toCollectionItem(): CollectionItem = when (this) {
    is Movie -> CollectionItem(id, title)
    is TvShow -> CollectionItem(id, title)
}

/** A Canela id split into its catalogue type ("movie", "tvepisode") and its slug. */
class VodEntry(@JvmField val tag: String, @JvmField val path: String) {
    /**
     * Splits a key at its first '|': "tvepisode|abc" gives tag "tvepisode" and path "abc", while
     * "abc" gives tag "movie" and path "abc", because substringAfter returns the whole string when
     * there is no delimiter.
     */
    companion object {
        fun of(key: String) = VodEntry(key.substringBefore('|', "movie"), key.substringAfter('|'))
    }
}
