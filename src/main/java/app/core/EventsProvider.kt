package app.core

import com.lanrevan.clonex.models.Season
import com.lanrevan.clonex.models.Show
import com.lanrevan.clonex.models.TvShow
import com.lanrevan.clonex.models.Video
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONObject

/**
 * Fana's events catalogue, as its loaders call it (HomeCategoriesBuilder, loadShowList,
 * fanaShowLookupTask): its scenes (Catalog) list playlists (PlaylistSpec), a playlist holds cards,
 * a show holds seasons of episodes (SeriesEpisode) with their videos. The host is the one
 * FanatizAuth names; the first commit names no path, so the paths are the members' own names.
 * This build registers no Fana provider (core.FanaProvider.INSTANCE is null): nothing opens it yet.
 */
object EventsProvider {
    private const val API = "https://watch.fanatiz.com/api/1.0"

    val instance: EventsProvider get() = this

    /** Each episode's video links, by "fana-season|<show slug>|<season number>". */
    val episodesBySeason = ConcurrentHashMap<String, List<List<Link>>>()

    /** The shows fetched, by "fana-show|<slug>". */
    val seasonCache = ConcurrentHashMap<String, TvShow>()

    /** Events by start time; cards without one go last. */
    val eventOrder: Comparator<PlaylistCard> = compareBy(nullsLast()) { it.startTime }

    private val client: OkHttpClient by lazy { MediaHelpers.createBaseClient().build() }

    private suspend fun getJson(url: String): JSONObject = withContext(Dispatchers.IO) {
        client.newCall(Request.Builder().url(url).header("Referer", "https://watch.fanatiz.com/").build())
            .execute().use { response ->
                if (!response.isSuccessful) throw java.io.IOException("Fana HTTP ${response.code}")
                JSONObject(response.body?.string().orEmpty())
            }
    }

    /**
     * The routes (Catalog.filters: each a path and a title) and each route's scene (Catalog.scenes:
     * by path, its playlists by id, in order). The home is the route "/".
     */
    suspend fun fetchCinematics(): Catalog {
        val json = getJson("$API/cinematics")
        val scenes = LinkedHashMap<String, Map<String, PlaylistSpec>>()
        json.optJSONObject("scenes")?.let { obj ->
            for (path in obj.keys()) {
                scenes[path] = objects(obj.optJSONArray(path)).map(::specOf).associateByTo(LinkedHashMap()) { it.id }
            }
        }
        val routes = objects(json.optJSONArray("routes")).map { FanaRoute(it.optString("path"), it.optString("title")) }
        return Catalog(routes, scenes)
    }

    /** Every playlist of the home with its first page of cards. */
    suspend fun loadPlaylists(cinematics: Catalog): List<Pair<PlaylistSpec, PlaylistData>> =
        loadSections(cinematics, "/", 0)

    /** The playlists of the route [path], each with its page [pageIndex]; one that fails to load drops out. */
    suspend fun loadSections(cinematics: Catalog, path: String, pageIndex: Int): List<Pair<PlaylistSpec, PlaylistData>> =
        coroutineScope {
            val specs = cinematics.playlists[path]?.values.orEmpty()
            specs.map { spec -> async { runCatching { spec to fetchPage(spec, pageIndex) }.getOrNull() } }
                .awaitAll()
                .filterNotNull()
        }

    /** Page [pageIndex] (from 0) of a playlist's cards. */
    suspend fun fetchPage(spec: PlaylistSpec, pageIndex: Int): PlaylistData {
        val json = getJson("$API/playlists/${spec.id}?page=$pageIndex")
        return PlaylistData(json.optString("title").ifBlank { null }, objects(json.optJSONArray("cards")).map(::cardOf))
    }

    /** A playlist card as a row item, live when it is hidden (always on air). */
    fun toCard(card: PlaylistCard): Movie = buildCard(card, card.hidden, true)

    /** One card per type and id, the first kept, with the children of its repeats added. */
    fun mergeCards(cards: List<PlaylistCard>): List<PlaylistCard> {
        val merged = LinkedHashMap<Pair<CardKind, String>, PlaylistCard>()
        for (card in cards) {
            val key = card.cardType to card.id
            val first = merged[key]
            merged[key] = if (first == null) card
            else first.copy(children = (first.children + card.children).distinctBy { it.id })
        }
        return merged.values.toList()
    }

    /** A playlist is shown when it is not hidden and has cards. */
    fun isValidPlaylist(spec: PlaylistSpec, data: PlaylistData): Boolean = !spec.hidden && data.cards.isNotEmpty()

    /** A program playlist: vertical cards, or a title that says "programa". */
    fun isProgram(spec: PlaylistSpec, data: PlaylistData): Boolean =
        spec.cardType.equals("VerticalCard", true) ||
            (spec.customTitle ?: data.title ?: "").lowercase().contains("programa")

    /** A card as a channel row item: [onAir] marks it live now, [liveLogo] fits its logo uncropped. */
    fun buildCard(card: PlaylistCard, onAir: Boolean, liveLogo: Boolean): Movie = Movie(
        id = "fana-${card.cardType.name.lowercase()}|${card.id}",
        title = card.title,
        poster = card.image,
        extra = mapOf(
            "fana_status" to card.status,
            "fana_on_air" to onAir,
            "fana_live_logo" to liveLogo,
            "fana_start_date" to card.startTime?.let { java.time.Instant.ofEpochMilli(it).toString() }
        )
    )

    /** A banner card, [span] columns wide, showing its wide image. */
    fun buildBannerCard(card: PlaylistCard, span: Int): Movie = Movie(
        id = "fana-${card.cardType.name.lowercase()}|${card.id}",
        title = card.title,
        poster = card.image,
        banner = card.image,
        extra = mapOf("fana_card_aspect" to "wide", "fana_banner_span" to span)
    )

    /** A program playlist's cards: a show card gives its show, any other a vertical card. */
    fun buildCards(cards: List<PlaylistCard>): List<Show> = cards.map { card ->
        if (card.cardType == CardKind.SHOW) {
            TvShow(id = "fana-show|${card.id}", title = card.title, poster = card.image)
        } else {
            val base = buildCard(card, onAir = false, liveLogo = false)
        // The card's own cut wins over the vertical default.
            Movie(id = base.id, title = base.title, poster = base.poster, extra = base.extra + ("fana_card_aspect" to (card.imageCut ?: "vertical")))
        }
    }.distinctBy { if (it is TvShow) it.id else (it as Movie).id }

    /**
     * The show of [key] ("fana-show|<slug>") with its seasons; each season's episodes' video links go
     * to [episodesBySeason]. Null when the show has no id.
     */
    suspend fun fetchShow(key: String): TvShow? {
        val slug = key.removePrefix("fana-show|")
        val json = getJson("$API/shows/$slug")
        val id = json.optString("id").ifBlank { return null }
        val seasons = objects(json.optJSONArray("seasons")).mapIndexed { index, season ->
            val number = season.optInt("number", index + 1)
            val episodes = objects(season.optJSONArray("episodes")).map(::episodeOf)
            episodesBySeason["fana-season|$slug|$number"] = episodes.map { episode ->
                episode.videos.map { Video.Server(it, episode.title ?: "Fana", it) }
            }
            Season(id = "fana-season|$slug|$number", number = number, title = season.optString("title").ifBlank { null })
        }
        val show = TvShow(id = key, title = json.optString("title"), overview = json.optString("description").ifBlank { null },
            poster = json.optString("image").ifBlank { null }, serieId = id, seasons = seasons)
        seasonCache[key] = show
        return show
    }

    private fun objects(array: JSONArray?): List<JSONObject> =
        if (array == null) emptyList() else (0 until array.length()).mapNotNull { array.optJSONObject(it) }

    private fun JSONObject.text(name: String): String? = optString(name).ifBlank { null }

    private fun specOf(obj: JSONObject): PlaylistSpec {
        val params = LinkedHashMap<String, String>()
        obj.optJSONObject("params")?.let { p -> for (k in p.keys()) params[k] = p.optString(k) }
        return PlaylistSpec(obj.optString("id"), obj.optString("type"), obj.text("customTitle"),
            obj.text("cardType"), obj.text("imageCut"), params, obj.optBoolean("hidden"))
    }

    private fun cardOf(obj: JSONObject): PlaylistCard = PlaylistCard(
        id = obj.optString("id"),
        cardType = CardKind.of(obj.optString("type")),
        title = obj.optString("title"),
        image = obj.text("image"),
        status = obj.text("status"),
        hidden = obj.optBoolean("hidden"),
        startTime = obj.optLong("startTime").takeIf { it > 0 },
        children = objects(obj.optJSONArray("children")).map(::cardOf)
    )

    private fun episodeOf(obj: JSONObject): SeriesEpisode {
        val videos = obj.optJSONArray("videos")
        return SeriesEpisode(obj.optString("id"), obj.text("title"), obj.optInt("number"), obj.text("released"),
            obj.text("image"), obj.text("banner"), (0 until (videos?.length() ?: 0)).map { videos!!.optString(it) })
    }
}

/** What kind of thing a playlist card shows. */
enum class CardKind {
    CONTENT, EVENT, SHOW;

    companion object {
        fun of(type: String): CardKind = entries.firstOrNull { it.name.equals(type, true) } ?: CONTENT
    }
}

/** A card of a Fana playlist; a content card's [children] are the channels or videos it holds. */
data class PlaylistCard(
    val id: String,
    val cardType: CardKind,
    val title: String,
    val image: String?,
    val status: String?,
    val hidden: Boolean,
    val startTime: Long?,
    val children: List<PlaylistCard>,
    val imageCut: String? = null,
)

/** A playlist's title and cards. */
class PlaylistData(val title: String?, val cards: List<PlaylistCard>) {
    val items: List<PlaylistCard> get() = cards
}

/** A route of the Fana app: its path and its title. */
class FanaRoute(val path: String, val title: String)

/** A playlist's id, as the home rows' labels read it. */
val PlaylistSpec.playlistId: String get() = id

/** The routes of the cinematics. */
@Suppress("UNCHECKED_CAST")
val Catalog.routes: List<FanaRoute> get() = filters as List<FanaRoute>

/** Each route's playlists by id. */
@Suppress("UNCHECKED_CAST")
val Catalog.playlists: Map<String, Map<String, PlaylistSpec>> get() = scenes as Map<String, Map<String, PlaylistSpec>>

/** The address a playlist is read from: its "url" parameter, else its id. */
val PlaylistSpec.url: String get() = (params["url"] as? String) ?: id

/** How a playlist lays its cards out ("HorizontalPlaylist", "VerticalCard"...). */
val PlaylistSpec.layout: String get() = cardType ?: type

/**
 * A playlist known only by its address, as PlaylistRouteLoader makes one for a url no scene
 * lists: its address is its id, its layout its card type, the rest its parameters.
 */
fun PlaylistSpec(
    url: String,
    layout: String,
    customTitle: String?,
    customCategory: String?,
    customImagePlaylist: String?,
    imageCut: Map<String, String>,
    searchable: Boolean
): PlaylistSpec = PlaylistSpec(
    url, "Playlist", customTitle, layout, imageCut["default"],
    mapOf("url" to url, "customCategory" to customCategory, "customImagePlaylist" to customImagePlaylist,
        "searchable" to searchable),
    false
)
