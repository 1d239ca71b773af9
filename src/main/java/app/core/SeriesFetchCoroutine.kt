/*
 * A suspending pass-through that returns VodProvider's TV show list for a source id.
 */
package app.core

import com.lanrevan.clonex.models.TvShow

suspend fun fetchSeries(sourceId: Int): List<TvShow> =
    VodProvider.getTvShows(sourceId)
