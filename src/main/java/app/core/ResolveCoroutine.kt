/*
 * Runs a setup step, then loads a stream string for the key, then builds the result from index,
 * key and stream on the default dispatcher.
 */
package app.core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ResolveCoroutine(private val key: String, private val index: Int) {
    suspend fun resolve(): Any {
        withContext(Dispatchers.Default) { SetupCoroutine().run() }
        val stream = ClaroApi.instance.loadAsync(key) as String
        return withContext(Dispatchers.Default) { StreamCoroutine(index, key, stream).run() }
    }
}
