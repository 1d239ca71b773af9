/*
 * Lazily yields the view itself, then, for a view group, all its descendants.
 */
package app.core

import android.view.View
import android.view.ViewGroup
import androidx.core.view.descendants

class ViewTreeWalker(private val view: View) {
    fun walk() = sequence {
        yield(view)
        if (view is ViewGroup) {
            yieldAll(view.descendants)
        }
    }
}
