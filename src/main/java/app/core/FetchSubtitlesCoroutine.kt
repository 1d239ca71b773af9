/*
 * Runs a SeriesLookupCoroutine built from the URL through AppUtils2.runInSuspendScope.
 */
package app.core

suspend fun fetchSubtitles(url: String) = AppUtils2.runInSuspendScope(SeriesLookupCoroutine(url))
