package app.core

/** A match of the events' source as LiveMatchLoader reads it and EventsLoader lists it. */
class LiveEvent(
    @JvmField val matchId: String,
    @JvmField val sportType: Int,
    @JvmField val title: String,
    @JvmField val slug: String,
    @JvmField val category: String,
    @JvmField val image: String?,
    @JvmField val homeLogo: String?,
    @JvmField val awayLogo: String?,
    @JvmField val startTime: Long?,
    @JvmField val isLive: Boolean,
)
