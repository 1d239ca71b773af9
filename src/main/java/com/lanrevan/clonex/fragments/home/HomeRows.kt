package com.lanrevan.clonex.fragments.home

import app.core.HomeFeedFlows
import com.lanrevan.clonex.adapters.AppAdapter
import com.lanrevan.clonex.models.Category
import com.lanrevan.clonex.models.Episode
import com.lanrevan.clonex.models.Movie
import com.lanrevan.clonex.models.TvShow

/**
 * The home rows as the list draws them: each row and item gets its phone or TV type; movies of the
 * "Continue Watching" row are continue-watching items (episodes always are), live channels are channel items; rows left
 * with nothing to show are dropped.
 */
internal fun List<Category>.toHomeRows(tv: Boolean): List<Category> = mapNotNull { row ->
    val items = row.items.mapNotNull { item ->
        when (item) {
            is Movie -> item.also {
                it.itemType = when {
                    HomeFeedFlows.isLive(it) -> if (tv) AppAdapter.Type.TV_CHANNEL_TV_ITEM else AppAdapter.Type.TV_CHANNEL_MOBILE_ITEM
                    row.name == "Continue Watching" ->
                        if (tv) AppAdapter.Type.MOVIE_CONTINUE_WATCHING_TV_ITEM else AppAdapter.Type.MOVIE_CONTINUE_WATCHING_MOBILE_ITEM
                    else -> if (tv) AppAdapter.Type.MOVIE_TV_ITEM else AppAdapter.Type.MOVIE_MOBILE_ITEM
                }
            }
            is TvShow -> item.also { it.itemType = if (tv) AppAdapter.Type.TV_SHOW_TV_ITEM else AppAdapter.Type.TV_SHOW_MOBILE_ITEM }
            is Episode -> item.also {
                it.itemType = if (tv) AppAdapter.Type.EPISODE_CONTINUE_WATCHING_TV_ITEM else AppAdapter.Type.EPISODE_CONTINUE_WATCHING_MOBILE_ITEM
            }
            else -> null
        }
    }
    if (items.isEmpty()) {
        null
    } else {
        row.items = items
        row.itemTypeOrNull = if (tv) AppAdapter.Type.CATEGORY_TV_ITEM else AppAdapter.Type.CATEGORY_MOBILE_ITEM
        row
    }
}
