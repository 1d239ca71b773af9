/*
 * Holds a show's metadata as a Show. The release date arrives as text and is stored as a Calendar,
 * and a second constructor maps a description and year onto overview and released. isFavorite,
 * slug and itemType are set after construction, so the instance copy rebuilds through the primary
 * constructor and then restores only slug, leaving isFavorite false and itemType unset on the
 * result. The companion copy lets callers pass null to keep a field.
 */
package com.lanrevan.clonex.models

import com.lanrevan.clonex.adapters.AppAdapter
import java.util.Calendar

/**
 * Equality and hash cover every field except serieId and slug, and include the mutable isFavorite
 * and itemType.
 */
class TvShow(
    val id: String = "",
    val title: String = "",
    val overview: String? = null,
    released: String? = null,
    val runtime: Int? = null,
    val trailer: String? = null,
    val quality: String? = null,
    val rating: Double? = null,
    val poster: String? = null,
    val banner: String? = null,
    val serieId: String? = null,
    val seasons: List<Season> = emptyList(),
    val genres: List<Genre> = emptyList(),
    val directors: List<People> = emptyList(),
    val cast: List<People> = emptyList(),
    val recommendations: List<Show> = emptyList(),
    val backdrop: String? = null,
) : Show {
    // Propiedades que no forman parte del constructor principal
    val released: Calendar? = released?.toCalendar()

    /** A show as PoseidonExtractor names it: its overview and year. */
    constructor(
        id: String,
        title: String,
        description: String?,
        poster: String?,
        banner: String?,
        year: String?,
        rating: Double?,
        seasons: List<Season>,
    ) : this(id = id, title = title, overview = description, released = year, rating = rating, poster = poster,
        banner = banner, seasons = seasons)
    /**
     * Defaults to false on every new instance, copies included. Because equals and hashCode read
     * it, changing it changes a show's hash.
     */
    var isFavorite: Boolean = false
    var slug: String? = null
    /**
     * Reading this before it is assigned throws, which is why equals and hashCode check
     * isInitialized first.
     */
    override lateinit var itemType: AppAdapter.Type

    // The release date is passed back in its "yyyy-MM-dd" text form; only the slug is carried over.
    fun copy(
        id: String = this.id,
        title: String = this.title,
        overview: String? = this.overview,
        banner: String? = this.banner,
        seasons: List<Season> = this.seasons,
        recommendations: List<Show> = this.recommendations
    ): TvShow {
        // released is rebuilt from its formatted text, so only its year, month and day cross over
        // into the copy; a null date stays null.
        val copy = TvShow(
            id,
            title,
            overview,
            this.released?.format("yyyy-MM-dd"),
            runtime,
            trailer,
            quality,
            rating,
            poster,
            banner,
            serieId,
            seasons,
            genres,
            directors,
            cast,
            recommendations,
            backdrop,
        )
        copy.slug = slug
        return copy
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Null or an object of any other class is never equal.
        if (javaClass != other?.javaClass) return false
        other as TvShow
        if (id != other.id) return false
        if (title != other.title) return false
        if (overview != other.overview) return false
        if (runtime != other.runtime) return false
        if (trailer != other.trailer) return false
        if (quality != other.quality) return false
        if (rating != other.rating) return false
        if (poster != other.poster) return false
        if (banner != other.banner) return false
        if (seasons != other.seasons) return false
        if (genres != other.genres) return false
        if (directors != other.directors) return false
        if (cast != other.cast) return false
        if (recommendations != other.recommendations) return false
        // Calendar.equals compares both the instant and the calendar's settings, such as time
        // zone, not just the date.
        if (released != other.released) return false
        if (backdrop != other.backdrop) return false
        if (isFavorite != other.isFavorite) return false
        // Shows whose item type has not been set are never equal
        if (!::itemType.isInitialized || !other::itemType.isInitialized) return false
        return itemType == other.itemType
    }

    /**
     * Folds in the same fields that equals compares, each as 31 * result + hash, with null fields
     * and an unset itemType adding 0.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + (overview?.hashCode() ?: 0)
        // The runtime itself serves as its hash.
        result = 31 * result + (runtime ?: 0)
        result = 31 * result + (trailer?.hashCode() ?: 0)
        result = 31 * result + (quality?.hashCode() ?: 0)
        result = 31 * result + (rating?.hashCode() ?: 0)
        result = 31 * result + (poster?.hashCode() ?: 0)
        result = 31 * result + (banner?.hashCode() ?: 0)
        result = 31 * result + seasons.hashCode()
        result = 31 * result + genres.hashCode()
        result = 31 * result + directors.hashCode()
        result = 31 * result + cast.hashCode()
        result = 31 * result + recommendations.hashCode()
        result = 31 * result + (released?.hashCode() ?: 0)
        result = 31 * result + (backdrop?.hashCode() ?: 0)
        result = 31 * result + isFavorite.hashCode()
        result = 31 * result + (if (::itemType.isInitialized) itemType.hashCode() else 0)
        return result
    }

    /**
     * The JVM-static copy can be called from Java as TvShow.copy. Each null argument keeps the
     * show's own value, so copy(show, null, "New", null, null, null, null, 0) changes only the
     * title.
     */
    companion object {
        /** A copy of [show] (CuePairMerger), with the values given in place of its own. */
        @JvmStatic
        fun copy(
            show: TvShow,
            id: String?,
            title: String?,
            overview: String?,
            banner: String?,
            seasons: List<Season>?,
            recommendations: List<Show>?,
            mask: Int,
        ): TvShow = show.copy(
            id = id ?: show.id,
            title = title ?: show.title,
            overview = overview ?: show.overview,
            banner = banner ?: show.banner,
            seasons = seasons ?: show.seasons,
            recommendations = recommendations ?: show.recommendations,
        )
    }
}
