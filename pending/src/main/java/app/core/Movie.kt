package app.core

import java.util.Calendar

class Movie(
    var id: String = "",
    var title: String = "",
    var year: String? = null,
    releaseDateText: String? = null,
    var runtime: Int? = null,
    var rating: String? = null,
    var imageUrl: String? = null,
    var score: Double? = null,
    var summary: String? = null,
    var tagline: String? = null,
    val genres: List<String> = listOf(),
    val directors: List<String> = listOf(),
    val cast: List<String> = listOf(),
    val recommendations: List<Movie> = listOf(),
    val extra: Map<String, Any?> = mapOf(),
) : Marker2, Trackable, Base {

    /**
     * Parsed once from the constructor text. Null text leaves it null.
     */
    var releaseDate: Calendar? = releaseDateText?.parseDate()

    var watched: Boolean = false
    override var saved: Boolean = false
    override var lastWatched: Calendar? = null
    override var status: WatchStatus? = null
    var note: String? = null
    /**
     * Reading this before assignment throws, so equals and hashCode check isInitialized first.
     */
    override lateinit var itemType: ItemType

    fun copy(
        id: String = this.id,
        title: String = this.title,
        year: String? = this.year,
        releaseDateText: String? = this.releaseDate?.format("yyyy-MM-dd"),
        runtime: Int? = this.runtime,
        rating: String? = this.rating,
        imageUrl: String? = this.imageUrl,
        score: Double? = this.score,
        summary: String? = this.summary,
        tagline: String? = this.tagline,
        genres: List<String> = this.genres,
        directors: List<String> = this.directors,
        cast: List<String> = this.cast,
        recommendations: List<Movie> = this.recommendations,
        extra: Map<String, Any?> = this.extra,
    ): Movie {
        val movie = Movie(
            id, title, year, releaseDateText, runtime, rating, imageUrl, score, summary, tagline,
            genres, directors, cast, recommendations, extra,
        )
        // Only note is carried over. Watched, saved, lastWatched and status start at their
        // defaults, and itemType stays unset, so the copy equals no other instance until itemType
        // is assigned.
        movie.note = this.note
        return movie
    }

    // True when the user-side state (watched, saved, last watched, status) matches.
    fun hasSameUserData(other: Movie): Boolean {
        if (watched != other.watched) return false
        if (saved != other.saved) return false
        if (lastWatched != other.lastWatched) return false
        if (status != other.status) return false
        return true
    }

    // Takes over the user-side state of the given movie.
    fun merge(movie: Movie) {
        watched = movie.watched
        saved = movie.saved
        lastWatched = movie.lastWatched
        status = movie.status
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as Movie
        if (id != other.id) return false
        if (title != other.title) return false
        if (year != other.year) return false
        if (runtime != other.runtime) return false
        if (rating != other.rating) return false
        if (imageUrl != other.imageUrl) return false
        if (score != other.score) return false
        if (summary != other.summary) return false
        if (tagline != other.tagline) return false
        if (genres != other.genres) return false
        if (directors != other.directors) return false
        if (cast != other.cast) return false
        if (recommendations != other.recommendations) return false
        if (releaseDate != other.releaseDate) return false
        if (watched != other.watched) return false
        if (saved != other.saved) return false
        if (lastWatched != other.lastWatched) return false
        if (status != other.status) return false
        // Two distinct instances with itemType unset are never equal, even when every other field
        // matches.
        if (!::itemType.isInitialized || !other::itemType.isInitialized) return false
        if (extra != other.extra) return false
        if (itemType != other.itemType) return false
        return true
    }

    /**
     * Uses the same fields as equals, leaving out note. The user-state fields are mutable, so
     * changing them while the movie is a hash key or set element strands the entry.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + (year?.hashCode() ?: 0)
        result = 31 * result + (runtime?.hashCode() ?: 0)
        result = 31 * result + (rating?.hashCode() ?: 0)
        result = 31 * result + (imageUrl?.hashCode() ?: 0)
        result = 31 * result + (score?.hashCode() ?: 0)
        result = 31 * result + (summary?.hashCode() ?: 0)
        result = 31 * result + (tagline?.hashCode() ?: 0)
        result = 31 * result + genres.hashCode()
        result = 31 * result + directors.hashCode()
        result = 31 * result + cast.hashCode()
        result = 31 * result + recommendations.hashCode()
        result = 31 * result + (releaseDate?.hashCode() ?: 0)
        result = 31 * result + watched.hashCode()
        result = 31 * result + saved.hashCode()
        result = 31 * result + (lastWatched?.hashCode() ?: 0)
        result = 31 * result + (status?.hashCode() ?: 0)
        result = 31 * result + (if (::itemType.isInitialized) itemType.hashCode() else 0)
        result = 31 * result + extra.hashCode()
        return result
    }
}
