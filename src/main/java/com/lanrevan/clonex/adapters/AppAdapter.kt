package com.lanrevan.clonex.adapters

/**
 * The lists' shared adapter. For now it holds what the providers name: the item every row and grid
 * shows ([Item]) and the kinds of item ([Type]).
 */
class AppAdapter {

    interface Item {
        val itemType: Type
    }

    enum class Type {
        GENRE_GRID_MOBILE_ITEM,
    }
}
