/*
 * Holds an episode with its show and season, its release date and its watch state. The secondary
 * constructor parses the release date string into a Calendar. copyForUpdate rebuilds an episode
 * from another's identity fields and streamUrl, but leaves out the watch state and itemType.
 * copyStateFrom then carries the watch fields over. Equality and hashing cover every field, with
 * itemType taken into account only when it has been set.
 */
package com.lanrevan.clonex.models

import com.lanrevan.clonex.adapters.AppAdapter
import java.util.Calendar

/**
 * The no-argument constructor leaves every field at its default and itemType unassigned.
 */
class Episode() : WatchItem, AppAdapter.Item {
    var id: String = ""
    var number: Int = 0
    var title: String? = null
    var poster: String? = null
    var tvShow: TvShow? = null
    var season: Season? = null
    var released: Calendar? = null

    override var isWatched = false
    override var watchHistory: WatchItem.WatchHistory? = null
    override var watchedDate: Calendar? = null

    var streamUrl: String? = null
    /**
     * Reading itemType before it is assigned throws UninitializedPropertyAccessException. equals
     * and hashCode check isInitialized first for this reason.
     */
    override lateinit var itemType: AppAdapter.Type

    constructor(
        id: String = "",
        number: Int = 0,
        title: String? = null,
        released: String? = null,
        poster: String? = null,
        tvShow: TvShow? = null,
        season: Season? = null
    ) : this() {
        this.id = id
        this.number = number
        this.title = title
        this.poster = poster
        this.tvShow = tvShow
        this.season = season
        // A null date string leaves released null.
        this.released = released?.toCalendar()
    }

    /**
     * Assigns references, so both episodes then share the same watchedDate Calendar and
     * WatchHistory objects.
     */
    fun copyStateFrom(other: Episode) {
        isWatched = other.isWatched
        watchedDate = other.watchedDate
        watchHistory = other.watchHistory
    }

    companion object {
        fun copyForUpdate(other: Episode): Episode {
            // The "yyyy-MM-dd" round trip carries no time of day. The copy's released date can
            // therefore differ from the original, and the two episodes compare unequal.
            val formattedReleaseDate = other.released?.format("yyyy-MM-dd")
            // The copy gets a default isWatched of false, no watch history and no itemType.
            // Callers needing these must set them, for example with copyStateFrom.
            return Episode(other.id, other.number, other.title, formattedReleaseDate, other.poster, other.tvShow, other.season)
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
        if (poster != other.poster) return false
        if (tvShow != other.tvShow) return false
        if (season != other.season) return false
        if (released != other.released) return false
        if (isWatched != other.isWatched) return false
        if (watchedDate != other.watchedDate) return false
        if (watchHistory != other.watchHistory) return false
        if (streamUrl != other.streamUrl) return false
        // When either side lacks itemType, the result is false. An episode without itemType
        // therefore equals only itself.
        if (this::itemType.isInitialized && other::itemType.isInitialized) {
            return itemType == other.itemType
        }

        return false
    }

    /**
     * Mutable fields such as isWatched and watchHistory feed the hash, so changing them while the
     * episode is in a hash set or map key breaks lookup.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + number
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (poster?.hashCode() ?: 0)
        result = 31 * result + (tvShow?.hashCode() ?: 0)
        result = 31 * result + (season?.hashCode() ?: 0)
        result = 31 * result + (released?.hashCode() ?: 0)
        result = 31 * result + isWatched.hashCode()
        result = 31 * result + (watchedDate?.hashCode() ?: 0)
        result = 31 * result + (watchHistory?.hashCode() ?: 0)
        result = 31 * result + (streamUrl?.hashCode() ?: 0)
        // An unset itemType adds 0, which keeps hashCode callable before itemType is assigned.
        result = 31 * result + (if (this::itemType.isInitialized) itemType.hashCode() else 0)
        return result
    }
}
