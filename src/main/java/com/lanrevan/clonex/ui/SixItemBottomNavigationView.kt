package com.lanrevan.clonex.ui

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MenuItem
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuItemImpl
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.lanrevan.clonex.R

/**
 * The phone's bottom bar with room for six entries (the bar of material 1.2.1 takes five). Its
 * entries come from app:sixItemMenu; the sixth is added past the bar's own limit.
 */
@SuppressLint("RestrictedApi")
class SixItemBottomNavigationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = com.google.android.material.R.attr.bottomNavigationStyle,
) : BottomNavigationView(context, attrs, defStyleAttr) {

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.SixItemBottomNavigationView)
        val menuRes = a.getResourceId(R.styleable.SixItemBottomNavigationView_sixItemMenu, 0)
        a.recycle()
        if (menuRes != 0) {
            val source = MenuBuilder(context)
            android.view.MenuInflater(context).inflate(menuRes, source)
            for (i in 0 until source.size()) {
                add(source.getItem(i))
            }
        }
        // The bar's item view measures into an array sized for five entries; give it room for six.
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child is BottomNavigationMenuView) {
                val widths = BottomNavigationMenuView::class.java.getDeclaredField("tempChildWidths")
                widths.isAccessible = true
                widths.set(child, IntArray(getMaxItemCount()))
            }
        }
    }

    override fun getMaxItemCount(): Int = 6

    private fun add(from: MenuItem) {
        val bar = menu as MenuBuilder
        val item = if (bar.size() < super.getMaxItemCount()) {
            bar.add(from.groupId, from.itemId, from.order, from.title)
        } else {
            // The bar's menu refuses a sixth entry; the entry is put in its item list directly.
            val ctor = MenuItemImpl::class.java.getDeclaredConstructor(
                MenuBuilder::class.java, Int::class.java, Int::class.java, Int::class.java,
                Int::class.java, CharSequence::class.java, Int::class.java,
            )
            ctor.isAccessible = true
            val impl = ctor.newInstance(bar, from.groupId, from.itemId, from.order, bar.size(), from.title, 0)
            val items = MenuBuilder::class.java.getDeclaredField("mItems")
            items.isAccessible = true
            @Suppress("UNCHECKED_CAST")
            (items.get(bar) as ArrayList<MenuItemImpl>).add(impl)
            impl
        }
        item.icon = from.icon
        item.isCheckable = true
        (item as? MenuItemImpl)?.setExclusiveCheckable(true)
        bar.onItemsChanged(true)
    }
}
