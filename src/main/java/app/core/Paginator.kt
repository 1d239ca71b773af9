package app.core

import com.lanrevan.clonex.models.WatchItem

/** One provider's watched movies and episodes; [first] holds them together. */
class Paginator(movies: Any?, episodes: Any?, val provider: NamedDatabase) {
    val first: List<WatchItem> = (movies as List<*>).filterIsInstance<WatchItem>() + (episodes as List<*>).filterIsInstance<WatchItem>()
}
