package com.lanrevan.clonex.adapters

/**
 * The lists' shared adapter. For now it holds what the providers name: the item every row and grid
 * shows ([Item]) and the kinds of item ([Type]) that the code names.
 */
class AppAdapter {

    interface Item {
        val itemType: Type
    }

    enum class Type {
        CATEGORY_MOBILE_ITEM,
        CATEGORY_TV_ITEM,
        MOVIE_MOBILE_ITEM,
        MOVIE_TV_ITEM,
        TV_SHOW_MOBILE_ITEM,
        TV_SHOW_TV_ITEM,
        GENRE_GRID_MOBILE_ITEM,
        MOVIE_CONTINUE_WATCHING_MOBILE_ITEM,
        MOVIE_CONTINUE_WATCHING_TV_ITEM,
        EPISODE_CONTINUE_WATCHING_MOBILE_ITEM,
        EPISODE_CONTINUE_WATCHING_TV_ITEM,
        TV_CHANNEL_MOBILE_ITEM,
        TV_CHANNEL_TV_ITEM,
    }
}
