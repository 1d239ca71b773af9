package app.core

import com.lanrevan.clonex.adapters.AppAdapter

/**
 * A category row's items (CategoryChannelsUpdater's adapter): the row's AppAdapter, a flag set while
 * more items load, and a load-more footer shown after the items until the row holds them all.
 */
class MediaRowAdapter(@JvmField val rows: AppAdapter) {
    @JvmField var loading = false
    private var items: List<AppAdapter.Item> = emptyList()
    private var footer: AppAdapter.Item? = null

    fun submitList(list: List<AppAdapter.Item>) {
        items = list
        show()
    }

    fun setLoadMoreFooter(item: AppAdapter.Item?) {
        footer = item
        show()
    }

    private fun show() = rows.submitList(items + listOfNotNull(footer))
}
