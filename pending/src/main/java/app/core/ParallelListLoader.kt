/*
 * Starts the base list and one CrbinamicParser per XAdultosProvider source concurrently, then
 * awaits them in launch order and drops null results.
 */
package app.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

public suspend fun CoroutineScope.ParallelListLoader(): List<Any> {
    val baseList = async(block = BaseListTask(2, null))
    val sourceLists = XAdultosProvider.sources.map { (key, value) ->
        async(block = CrbinamicParser(key, value, null))
    }
    return (listOf(baseList) + sourceLists).awaitAll().filterNotNull()
}
