package app.core

import android.app.Activity
import android.view.View
import com.lanrevan.clonex.databinding.ContentHeaderMenuMainTvBinding

/**
 * The TV side menu's header: opened ([kind] 0) it shows the provider's name and "change
 * provider", closed (1) only the logo.
 */
class HeaderListener(
    private val header: ContentHeaderMenuMainTvBinding,
    @Suppress("UNUSED_PARAMETER") activity: Activity,
    private val kind: Int,
) : Runnable {
    override fun run() {
        val visibility = if (kind == 0) View.VISIBLE else View.GONE
        header.tvNavigationHeaderTitle.visibility = visibility
        header.tvNavigationHeaderSubtitle.visibility = visibility
    }
}
