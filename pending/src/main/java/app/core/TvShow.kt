package app.core

import java.util.Calendar

/**
 * Equality and hash cover every field except status and slug, and include the mutable isFavorite
 * and itemType.
 */
class TvShow(
    val id: String = "",
    val title: String = "",
    val originalTitle: String? = null,
    firstAirDateText: String? = null,
    val releaseYear: Int? = null,
    val posterPath: String? = null,
    val backdropPath: String? = null,
    val voteAverage: Double? = null,
    val overview: String? = null,
    val tagline: String? = null,
    val status: String? = null,
    val seasons: List<Any> = emptyList(),
    val genres: List<Any> = emptyList(),
    val directors: List<Any> = emptyList(),
    val cast: List<Any> = emptyList(),
    val recommendations: List<Any> = emptyList()
) : Marker2, Base {
    // Propiedades que no forman parte del constructor principal
    val firstAirDate: Calendar? = firstAirDateText?.let { Preconditions.parseDate(it) }
    /**
     * Part of equals and hashCode, so changing it while the show is a key in a hash-based
     * collection makes that key hard to find.
     */
    var isFavorite: Boolean = false
    var slug: String? = null
    /**
     * copy() never sets this, so a fresh copy equals no other show until itemType is assigned.
     */
    override lateinit var itemType: ItemType

    // The first air date is passed back in its "yyyy-MM-dd" text form; only the slug is carried over.
    fun copy(
        id: String = this.id,
        title: String = this.title,
        originalTitle: String? = this.originalTitle,
        tagline: String? = this.tagline,
        seasons: List<Any> = this.seasons,
        recommendations: List<Any> = this.recommendations
    ): TvShow {
        // Only the date part is passed on, since the date is written as "yyyy-MM-dd"; any time of
        // day is dropped.
        val copy = TvShow(
            id,
            title,
            originalTitle,
            firstAirDate?.let { Preconditions.formatDate(it, "yyyy-MM-dd") },
            releaseYear,
            posterPath,
            backdropPath,
            voteAverage,
            overview,
            tagline,
            status,
            seasons,
            genres,
            directors,
            cast,
            recommendations
        )
        copy.slug = slug
        return copy
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as TvShow
        if (id != other.id) return false
        if (title != other.title) return false
        if (originalTitle != other.originalTitle) return false
        if (releaseYear != other.releaseYear) return false
        if (posterPath != other.posterPath) return false
        if (backdropPath != other.backdropPath) return false
        if (voteAverage != other.voteAverage) return false
        if (overview != other.overview) return false
        if (tagline != other.tagline) return false
        if (seasons != other.seasons) return false
        if (genres != other.genres) return false
        if (directors != other.directors) return false
        if (cast != other.cast) return false
        if (recommendations != other.recommendations) return false
        if (firstAirDate != other.firstAirDate) return false
        if (isFavorite != other.isFavorite) return false
        // Shows whose item type has not been set are never equal
        if (!::itemType.isInitialized || !other::itemType.isInitialized) return false
        return itemType == other.itemType
    }

    /**
     * Uses the same fields as equals; keep the two lists in step. An unset itemType adds 0.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + (originalTitle?.hashCode() ?: 0)
        // The year itself serves as its hash.
        result = 31 * result + (releaseYear ?: 0)
        result = 31 * result + (posterPath?.hashCode() ?: 0)
        result = 31 * result + (backdropPath?.hashCode() ?: 0)
        result = 31 * result + (voteAverage?.hashCode() ?: 0)
        result = 31 * result + (overview?.hashCode() ?: 0)
        result = 31 * result + (tagline?.hashCode() ?: 0)
        result = 31 * result + seasons.hashCode()
        result = 31 * result + genres.hashCode()
        result = 31 * result + directors.hashCode()
        result = 31 * result + cast.hashCode()
        result = 31 * result + recommendations.hashCode()
        result = 31 * result + (firstAirDate?.hashCode() ?: 0)
        result = 31 * result + isFavorite.hashCode()
        result = 31 * result + (if (::itemType.isInitialized) itemType.hashCode() else 0)
        return result
    }
}
