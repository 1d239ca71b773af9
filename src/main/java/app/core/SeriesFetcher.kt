/*
 * Loads series details through StreamProvider2 using the fixed "series" type.
 */
package app.core

internal suspend fun fetchSeries(seriesId: String): List<List<Link>> =
    StreamProvider2.loadDetails("series", seriesId)
