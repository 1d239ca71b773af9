package app.core

import java.util.concurrent.ConcurrentHashMap

/**
 * Loads content by key (written from its frame, SuspendCallState2): the body at baseUrl + key,
 * kept once loaded so that the same key is fetched once.
 */
class ContentLoader(private val baseUrl: String) {
    private val loaded = ConcurrentHashMap<String, String>()

    suspend fun load(key: String?): String {
        val k = key.orEmpty()
        loaded[k]?.let { return it }
        return PlainPages.text(baseUrl + k).also { loaded[k] = it }
    }
}
