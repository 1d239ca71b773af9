package app.core

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * DispatchTask's kind 20 (DispatchTask stays out), which TvKeyListener 2 posts on D-pad left:
 * focuses the row of [list] that [adapter]'s indexProvider names (0 without one), or the list
 * itself when no row there takes focus.
 */
class NavFocusTask(private val adapter: NavAdapter, private val list: View) : Runnable {
    override fun run() {
        val grid = list as RecyclerView
        val index = (adapter.indexProvider?.invoke() as Int?) ?: 0
        val focused = grid.findViewHolderForAdapterPosition(index)?.itemView?.requestFocus() == true
        if (!focused) grid.requestFocus()
    }
}
