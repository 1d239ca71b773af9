package com.lanrevan.navigation.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** The header of a [NavigationSlideView]; it is told when the menu opens and closes. */
class NavigationSlideHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private var onOpen: Runnable? = null
    private var onClose: Runnable? = null

    init {
        isFocusable = true
    }

    fun setOnOpenListener(listener: Runnable?) {
        onOpen = listener
    }

    fun setOnCloseListener(listener: Runnable?) {
        onClose = listener
    }

    internal fun dispatchOpen() {
        onOpen?.run()
    }

    internal fun dispatchClose() {
        onClose?.run()
    }
}
