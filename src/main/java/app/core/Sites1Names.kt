package app.core

// General names the sites1 group's files use unqualified in app.core: jsoup's classes and the
// app's models they stand for.

typealias Document = org.jsoup.nodes.Document
typealias HtmlElement = org.jsoup.nodes.Element
typealias Category = com.lanrevan.clonex.models.Category
typealias TvShow = com.lanrevan.clonex.models.TvShow
typealias ServerModel = com.lanrevan.clonex.models.Video.Server
typealias Link = com.lanrevan.clonex.models.Video.Server

/** A movie as a site's card names it: its page id, title and poster. */
fun Movie(id: String, title: String, posterUrl: String?): Movie =
    com.lanrevan.clonex.models.Movie(id = id, title = title, poster = posterUrl)

/** A show as a site's card names it: its page id, title and poster. */
fun TvShow(id: String, title: String, posterUrl: String?): TvShow =
    com.lanrevan.clonex.models.TvShow(id = id, title = title, poster = posterUrl)

/** A movie as Cinecalidad's cards name it: its page URL is its id, its image also its backdrop. */
fun Movie(model: String, title: String, srcImage: String?, srcBackground: String?): Movie =
    com.lanrevan.clonex.models.Movie(id = model, title = title, poster = srcImage, backdrop = srcBackground)

/** A show as Cinecalidad's cards name it: its page URL is its id, its image also its backdrop. */
fun TvShow(model: String, title: String, srcImage: String?, srcBackground: String?): TvShow =
    com.lanrevan.clonex.models.TvShow(id = model, title = title, poster = srcImage, backdrop = srcBackground)

/** An episode as PelisPlus's season lists name it: its number and its title as description. */
fun Episode(id: String, episode: Int, description: String?, poster: String?): Episode =
    com.lanrevan.clonex.models.Episode(id = id, number = episode, title = description, poster = poster)
