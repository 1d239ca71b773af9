package app.core

import com.lanrevan.clonex.models.People
import com.lanrevan.clonex.models.Season
import com.lanrevan.clonex.models.format
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import org.json.JSONObject

// The owners seriesLookupCoroutine and fetchSubtitles call, over XuperCatalogProvider.

/** The series' detail asset, or null when the provider gives none. */
internal fun loadSeriesDetails(seriesId: String): JSONObject? =
    runCatching { XuperCatalogProvider.fetchDetail(seriesId, "0") }.getOrNull()

/** The series' cast, read from its detail's "actor" list like the directors; empty on failure. */
internal fun loadSeriesGuests(seriesId: String): List<People> =
    runCatching { XuperCatalogProvider.parseDirectors(XuperCatalogProvider.fetchDetail(seriesId, "0").optString("actor")) }
        .getOrDefault(emptyList())

/** The asset's title without its season suffix, and its season number. */
internal fun JSONObject.xuperIdentity(): Pair<String, Int> = XuperCatalogProvider.parseTitleAndSeason(this)

/** This version's show keeps no original title apart: its title stands for it. */
val TvShow.originalTitle: String? get() = title

/** copy() with a cast; the original title is not kept apart (see originalTitle). */
fun TvShow.copy(id: String, title: String, originalTitle: String?, seasons: List<Season>, cast: List<People>): TvShow =
    TvShow(id, title, overview, released?.format("yyyy-MM-dd"), runtime, trailer, quality, rating, poster, banner,
        serieId, seasons, genres, directors, cast, recommendations, backdrop).also { it.slug = slug }

/** Orders seasons by number (kind 13, the only kind called). */
class NameComparator(private val kind: Int) : Comparator<Season> {
    override fun compare(a: Season, b: Season) = a.number.compareTo(b.number)
}

/** seriesLookupCoroutine as a block for a scope runner. */
class SeriesLookupCoroutine(private val url: String) : suspend (CoroutineScope) -> TvShow {
    override suspend fun invoke(scope: CoroutineScope) = scope.seriesLookupCoroutine(url)
}

object AppUtils2 {
    /** Runs [block] in a child scope of the caller. */
    suspend fun <T> runInSuspendScope(block: suspend CoroutineScope.() -> T): T = coroutineScope(block)
}
