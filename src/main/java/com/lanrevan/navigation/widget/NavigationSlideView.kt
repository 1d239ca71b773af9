package com.lanrevan.navigation.widget

import android.annotation.SuppressLint
import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuItemImpl
import androidx.appcompat.view.menu.MenuPresenter
import androidx.appcompat.view.menu.MenuView
import androidx.appcompat.view.menu.SubMenuBuilder
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.ui.NavigationUI
import app.core.NavigationFocusListener
import app.core.ViewClickDispatcher
import com.lanrevan.clonex.R
import java.lang.ref.WeakReference

/**
 * The TV side menu: a header and a column of menu entries (app:menu, app:headerLayout). Collapsed
 * it shows the icons only; it expands while the header or an entry holds the focus.
 */
@SuppressLint("RestrictedApi")
class NavigationSlideView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val menu = MenuBuilder(context)

    @JvmField
    var headerView: NavigationSlideHeaderView? = null

    @JvmField
    val menuView = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }

    /** Keeps the entries' views in step with the menu (visibility, checked entry). */
    @JvmField
    val presenter: MenuPresenter = ItemsPresenter()

    private val itemViews = LinkedHashMap<MenuItem, TextView>()
    private var expanded = false
    private var onItemSelected: ((MenuItem) -> Boolean)? = null

    init {
        val column = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val a = context.obtainStyledAttributes(attrs, R.styleable.NavigationSlideView)
        val headerRes = a.getResourceId(R.styleable.NavigationSlideView_headerLayout, 0)
        val menuRes = a.getResourceId(R.styleable.NavigationSlideView_menu, 0)
        a.recycle()
        if (headerRes != 0) {
            val header = LayoutInflater.from(context).inflate(headerRes, column, false) as NavigationSlideHeaderView
            header.onFocusChangeListener = NavigationFocusListener(this, 0)
            column.addView(header)
            headerView = header
        }
        column.addView(menuView)
        addView(column, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT))
        if (menuRes != 0) {
            MenuInflater(context).inflate(menuRes, menu)
        }
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
            val view = TextView(context).apply {
                setCompoundDrawablesWithIntrinsicBounds(item.icon, null, null, null)
                compoundDrawablePadding = (12 * resources.displayMetrics.density).toInt()
                gravity = Gravity.CENTER_VERTICAL
                val pad = (12 * resources.displayMetrics.density).toInt()
                setPadding(pad, pad, pad, pad)
                isFocusable = true
                isClickable = true
                onFocusChangeListener = NavigationFocusListener(this@NavigationSlideView, 1)
                setOnClickListener(ViewClickDispatcher(this@NavigationSlideView, 3, item))
            }
            itemViews[item] = view
            menuView.addView(view)
        }
        menu.addMenuPresenter(presenter)
        // An entry is checked only when the listener takes it (performItemAction returns false then).
        menu.setCallback(object : MenuBuilder.Callback {
            override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean =
                onItemSelected?.invoke(item) != true

            override fun onMenuModeChange(menu: MenuBuilder) {}
        })
        refresh()
    }

    fun getMenu(): MenuBuilder = menu

    fun getHeaderView(): NavigationSlideHeaderView? = headerView

    fun getMenuView(): View = menuView

    fun setOnItemSelectedListener(listener: ((MenuItem) -> Boolean)?) {
        onItemSelected = listener
    }

    fun expand() {
        if (expanded) return
        expanded = true
        refresh()
        headerView?.dispatchOpen()
    }

    fun collapse() {
        if (!expanded) return
        expanded = false
        refresh()
        headerView?.dispatchClose()
    }

    /**
     * Entries navigate as NavigationUI's do for a bottom bar, and the entry of the current
     * destination (or of one of its parents) is checked. The controller holds this view weakly.
     */
    fun setupWithNavController(navController: NavController) {
        setOnItemSelectedListener { NavigationUI.onNavDestinationSelected(it, navController) }
        val ref = WeakReference(this)
        navController.addOnDestinationChangedListener(object : NavController.OnDestinationChangedListener {
            override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: android.os.Bundle?) {
                val view = ref.get()
                if (view == null) {
                    controller.removeOnDestinationChangedListener(this)
                    return
                }
                for (i in 0 until view.menu.size()) {
                    val item = view.menu.getItem(i)
                    var d: NavDestination? = destination
                    while (d != null && d.id != item.itemId) d = d.parent
                    if (d != null) item.isChecked = true
                }
            }
        })
    }

    /** Shows the visible entries, their titles only while expanded, and marks the checked one. */
    private fun refresh() {
        for ((item, view) in itemViews) {
            view.visibility = if (item.isVisible) View.VISIBLE else View.GONE
            view.text = if (expanded) item.title else null
            view.isActivated = item.isChecked
        }
    }

    private inner class ItemsPresenter : MenuPresenter {
        override fun initForMenu(context: Context, menu: MenuBuilder?) {}
        override fun getMenuView(root: ViewGroup?): MenuView? = null
        override fun updateMenuView(cleared: Boolean) = refresh()
        override fun setCallback(cb: MenuPresenter.Callback?) {}
        override fun onSubMenuSelected(subMenu: SubMenuBuilder?): Boolean = false
        override fun onCloseMenu(menu: MenuBuilder?, allMenusAreClosing: Boolean) {}
        override fun flagActionItems(): Boolean = false
        override fun expandItemActionView(menu: MenuBuilder?, item: MenuItemImpl?): Boolean = false
        override fun collapseItemActionView(menu: MenuBuilder?, item: MenuItemImpl?): Boolean = false
        override fun getId(): Int = 0
        override fun onSaveInstanceState(): Parcelable? = null
        override fun onRestoreInstanceState(state: Parcelable?) {}
    }
}
