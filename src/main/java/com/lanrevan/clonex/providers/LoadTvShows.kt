/*
 * Fetches one page of series from the API and parses each entry into a TvShow summary. Any
 * failure, including a single bad entry, is logged and yields an empty list.
 */
package com.lanrevan.clonex.providers

import android.util.Log
import com.lanrevan.clonex.models.TvShow

suspend fun loadTvShows(page: Int): List<TvShow> {
    try {
        val data = TvProvider.lumixtvGet("/api/series?page=$page")
        val series = data.getJSONArray("series")
        val items = mutableListOf<TvShow>()
        
        for (i in 0 until series.length()) {
            items.add(TvProvider.lumixtvParseTvShowSummary(series.getJSONObject(i)))
        }
        return items
    } catch (e: Exception) {
        Log.e("TvProvider", "getTvShows error: ${e.message}")
    }
    return emptyList()
}
