/*
 * Models a movie with catalogue fields, per-user state and the adapter type it is shown as. The
 * release date is taken as text and kept as a Calendar, and copy turns it back into "yyyy-MM-dd"
 * text for the primary constructor. equals and hashCode cover catalogue data and user state
 * together. hasSameUserData and merge, with their aliases samePlaybackState and
 * copyPlaybackStateFrom, compare or transfer only watched, favourite, watched date and history.
 * copyMovie in the companion wraps copy for callers that pass extra arguments.
 */
package com.lanrevan.clonex.models

import com.lanrevan.clonex.adapters.AppAdapter
import java.util.Calendar

/**
 * The primary constructor takes released as a string and keeps only the Calendar, so the secondary
 * constructor and copy both pass the date as text.
 */
class Movie(
    var id: String = "",
    var title: String = "",
    var overview: String? = null,
    released: String? = null,
    var runtime: Int? = null,
    var trailer: String? = null,
    var quality: String? = null,
    var rating: Double? = null,
    var poster: String? = null,
    var banner: String? = null,
    val genres: List<Genre> = listOf(),
    val directors: List<People> = listOf(),
    val cast: List<People> = listOf(),
    val recommendations: List<Show> = listOf(),
    val extra: Map<String, Any?> = mapOf(),
    var backdrop: String? = null,
) : Show, WatchItem {

    /**
     * A null string stays null; any other string goes through toCalendar, and the string parameter
     * itself is not stored.
     */
    var released: Calendar? = released?.toCalendar()

    override var isWatched: Boolean = false
    var isFavorite: Boolean = false
    override var watchedDate: Calendar? = null
    override var watchHistory: WatchItem.WatchHistory? = null
    var note: String? = null
    /**
     * Neither constructor nor copy sets this, and reading it before assignment throws, which is
     * why equals and hashCode check isInitialized first.
     */
    override lateinit var itemType: AppAdapter.Type

    /** A movie as PoseidonExtractor names it: its overview, year and length in minutes. */
    constructor(
        id: String,
        title: String,
        description: String?,
        poster: String?,
        banner: String?,
        year: String?,
        duration: Int?,
        rating: Double?,
        extra: Map<String, Any?> = mapOf(),
    ) : this(id = id, title = title, overview = description, released = year, runtime = duration, rating = rating,
        poster = poster, banner = banner, extra = extra)

    /**
     * Builds a new Movie through the primary constructor, with any given argument overriding the
     * current field; the Calendar goes in as "yyyy-MM-dd" text and is parsed again by that
     * constructor.
     */
    fun copy(
        id: String = this.id,
        title: String = this.title,
        overview: String? = this.overview,
        released: String? = this.released?.format("yyyy-MM-dd"),
        runtime: Int? = this.runtime,
        trailer: String? = this.trailer,
        quality: String? = this.quality,
        rating: Double? = this.rating,
        poster: String? = this.poster,
        banner: String? = this.banner,
        genres: List<Genre> = this.genres,
        directors: List<People> = this.directors,
        cast: List<People> = this.cast,
        recommendations: List<Show> = this.recommendations,
        extra: Map<String, Any?> = this.extra,
        backdrop: String? = this.backdrop,
    ): Movie {
        val movie = Movie(
            id, title, overview, released, runtime, trailer, quality, rating, poster, banner,
            genres, directors, cast, recommendations, extra, backdrop,
        )
        // Only note is carried over. Watched, favourite, watched date and history start at their
        // defaults, and itemType stays unset, so the copy equals no other instance until itemType
        // is assigned.
        movie.note = this.note
        return movie
    }

    // True when the user-side state (watched, favourite, watched date, history) matches.
    fun hasSameUserData(other: Movie): Boolean {
        // Note and itemType are not part of this check; each field is compared with ==, so
        // Calendar and history use their own equals.
        if (isWatched != other.isWatched) return false
        if (isFavorite != other.isFavorite) return false
        if (watchedDate != other.watchedDate) return false
        if (watchHistory != other.watchHistory) return false
        return true
    }

    // Takes over the user-side state of the given movie.
    fun merge(movie: Movie) {
        // Note and itemType keep their current values; the history object is assigned, not copied.
        isWatched = movie.isWatched
        isFavorite = movie.isFavorite
        watchedDate = movie.watchedDate
        watchHistory = movie.watchHistory
    }

    /**
     * Equal only when both objects are of the exact same class and every catalogue field,
     * user-state field, extra, backdrop and itemType match, while note is ignored. An instance
     * whose itemType is unset equals nothing but itself, because the identity check runs before
     * the isInitialized check.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as Movie
        if (id != other.id) return false
        if (title != other.title) return false
        if (overview != other.overview) return false
        if (runtime != other.runtime) return false
        if (trailer != other.trailer) return false
        if (quality != other.quality) return false
        if (rating != other.rating) return false
        if (poster != other.poster) return false
        if (banner != other.banner) return false
        if (genres != other.genres) return false
        if (directors != other.directors) return false
        if (cast != other.cast) return false
        if (recommendations != other.recommendations) return false
        if (released != other.released) return false
        if (isWatched != other.isWatched) return false
        if (isFavorite != other.isFavorite) return false
        if (watchedDate != other.watchedDate) return false
        if (watchHistory != other.watchHistory) return false
        // Placed before the itemType comparison so that neither side reads an unset lateinit
        // property.
        if (!::itemType.isInitialized || !other::itemType.isInitialized) return false
        if (extra != other.extra) return false
        if (backdrop != other.backdrop) return false
        if (itemType != other.itemType) return false
        return true
    }

    /**
     * Mixes the same fields as equals with the usual 31 multiplier, so equal movies hash alike; an
     * unset itemType adds 0 and note is ignored. Because user state is included, the hash changes
     * after merge or any change to the watched or favourite state.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + (overview?.hashCode() ?: 0)
        result = 31 * result + (runtime?.hashCode() ?: 0)
        result = 31 * result + (trailer?.hashCode() ?: 0)
        result = 31 * result + (quality?.hashCode() ?: 0)
        result = 31 * result + (rating?.hashCode() ?: 0)
        result = 31 * result + (poster?.hashCode() ?: 0)
        result = 31 * result + (banner?.hashCode() ?: 0)
        result = 31 * result + genres.hashCode()
        result = 31 * result + directors.hashCode()
        result = 31 * result + cast.hashCode()
        result = 31 * result + recommendations.hashCode()
        result = 31 * result + (released?.hashCode() ?: 0)
        result = 31 * result + isWatched.hashCode()
        result = 31 * result + isFavorite.hashCode()
        result = 31 * result + (watchedDate?.hashCode() ?: 0)
        result = 31 * result + (watchHistory?.hashCode() ?: 0)
        result = 31 * result + (if (::itemType.isInitialized) itemType.hashCode() else 0)
        result = 31 * result + extra.hashCode()
        result = 31 * result + (backdrop?.hashCode() ?: 0)
        return result
    }

    /** Whether [other] has this movie's playback state (watched, favourite, history). */
    fun samePlaybackState(other: Movie): Boolean = hasSameUserData(other)

    fun copyPlaybackStateFrom(other: Movie) = merge(other)

    companion object {
        /** A copy of [movie] (CuePairMerger), with [recommendations] when given; [id] and [mask] are unused. */
        @JvmStatic
        fun copyMovie(movie: Movie, id: String?, recommendations: List<Show>?, mask: Int): Movie =
            movie.copy(recommendations = recommendations ?: movie.recommendations)
    }
}
