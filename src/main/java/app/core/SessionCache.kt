package app.core

import java.util.concurrent.ConcurrentHashMap

/** Cinecalidad's pages kept for a few minutes, so the home's rows don't ask the site again. */
object SessionCache {
    private const val TTL_MS = 5 * 60 * 1000L

    private class Entry(val text: String, val at: Long)

    private val pages = ConcurrentHashMap<String, Entry>()

    /** The page's text, from the cache while fresh, else from the site; null when it can't be had. */
    suspend fun fetchPage(url: String): String? {
        val now = System.currentTimeMillis()
        pages[url]?.takeIf { now - it.at < TTL_MS }?.let { return it.text }
        val text = SessionHandler.process(url, 0) ?: return null
        pages[url] = Entry(text, now)
        return text
    }
}
