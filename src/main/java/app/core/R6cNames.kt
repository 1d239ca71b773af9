package app.core

/** Names that CategoryLoader and HomePageLoader use for the app's own classes. */
/** A home section: a named row of items, as the app's Category is. */
typealias CategorySection = com.lanrevan.clonex.models.Category

/** A movie as HomePageLoader names its fields (summary, imageUrl, backdropUrl). */
fun Movie(id: String, title: String, summary: String?, imageUrl: String?, backdropUrl: String?): Movie =
    com.lanrevan.clonex.models.Movie(id = id, title = title, overview = summary, poster = imageUrl, banner = backdropUrl)

/** A show as HomePageLoader names its fields (posterPath, backdropPath). */
fun TvShow(id: String, title: String, overview: String? = null, posterPath: String?, backdropPath: String? = null): TvShow =
    com.lanrevan.clonex.models.TvShow(id = id, title = title, overview = overview, poster = posterPath, banner = backdropPath)
