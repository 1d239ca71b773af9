/*
 * Builds a LoadedCategory from one JSON object: a missing or non-positive "id" yields null, a
 * blank "name" becomes "Canales", and channels are fetched while holding the shared mutex.
 */
package app.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.json.JSONObject

internal class ChannelLoadCoroutine(
    private val json: JSONObject,
    private val mutex: Mutex
) : suspend (CoroutineScope) -> LoadedCategory? {
    override suspend fun invoke(scope: CoroutineScope): LoadedCategory? {
        val id = json.optInt("id", -1).takeIf { it > 0 } ?: return null
        val title = json.optString("name").takeUnless { it.isBlank() } ?: "Canales"
        return mutex.withLock {
            LoadedCategory(id, title, ChannelRepository.fetchChannels(id))
        }
    }
}
