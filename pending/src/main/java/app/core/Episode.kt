package app.core

import java.util.Calendar

/**
 * Has a no-argument primary constructor; the secondary one takes the release date as text and
 * parses it.
 */
class Episode() : WatchTracking, CategoryItem2 {
    var id: String = ""
    var number: Int = 0
    var title: String? = null
    var description: String? = null
    var season: TvShow? = null
    var quality: SeasonItem? = null
    var releaseDate: Calendar? = null

    override var watched = false
    override var progress: WatchProgress? = null
    override var watchedDate: Calendar? = null

    var streamUrl: String? = null
    override lateinit var itemType: ItemType

    constructor(
        id: String = "",
        number: Int = 0,
        title: String? = null,
        releaseDate: String? = null,
        description: String? = null,
        season: TvShow? = null,
        quality: SeasonItem? = null
    ) : this() {
        this.id = id
        this.number = number
        this.title = title
        this.description = description
        this.season = season
        this.quality = quality
        // A null date string leaves releaseDate null.
        this.releaseDate = releaseDate?.let { MediaUtils.parseDate(it) }
    }

    /**
     * Copies only watch state; identity fields, streamUrl and itemType are left as they are.
     */
    fun copyStateFrom(other: Episode) {
        watched = other.watched
        watchedDate = other.watchedDate
        progress = other.progress
    }

    companion object {
        /**
         * Builds a new Episode from other's fields and streamUrl. Watch state and itemType are not
         * copied, so itemType stays uninitialized.
         */
        fun copyForUpdate(other: Episode): Episode {
            // The date goes through "yyyy-MM-dd" text and is parsed back, so any time of day is
            // dropped.
            val formattedReleaseDate = other.releaseDate?.let { MediaUtils.formatDate(it, "yyyy-MM-dd") }
            return Episode(other.id, other.number, other.title, formattedReleaseDate, other.description, other.season, other.quality)
                .also { it.streamUrl = other.streamUrl }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as Episode

        if (id != other.id) return false
        if (number != other.number) return false
        if (title != other.title) return false
        if (description != other.description) return false
        if (season != other.season) return false
        if (quality != other.quality) return false
        if (releaseDate != other.releaseDate) return false
        if (watched != other.watched) return false
        if (watchedDate != other.watchedDate) return false
        if (progress != other.progress) return false
        if (streamUrl != other.streamUrl) return false
        // If either side has no itemType, the result is false. An instance without itemType equals
        // only itself, through the identity check above.
        if (this::itemType.isInitialized && other::itemType.isInitialized) {
            return itemType == other.itemType
        }

        return false
    }

    /**
     * Mutable fields such as watched and progress feed the hash, so changing them while the
     * episode is in a hash set or map key breaks lookup.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + number
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (season?.hashCode() ?: 0)
        result = 31 * result + (quality?.hashCode() ?: 0)
        result = 31 * result + (releaseDate?.hashCode() ?: 0)
        result = 31 * result + watched.hashCode()
        result = 31 * result + (watchedDate?.hashCode() ?: 0)
        result = 31 * result + (progress?.hashCode() ?: 0)
        result = 31 * result + (streamUrl?.hashCode() ?: 0)
        // An unset itemType counts as 0, so reading the hash never throws.
        result = 31 * result + (if (this::itemType.isInitialized) itemType.hashCode() else 0)
        return result
    }
}
