package app.core

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.lanrevan.clonex.adapters.AppAdapter
import com.lanrevan.clonex.databinding.ItemCategoryMobileBinding
import com.lanrevan.clonex.models.Category

/**
 * One category row of a list: its title and a horizontal list of its items, drawn by a nested
 * [AppAdapter]. [binding] is ItemCategoryMobileBinding on phones and CategoryItemBinding on TV.
 */
class CategoryHolderFragment(@JvmField val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {

    @JvmField val adapter = AppAdapter()

    @JvmField var category: Category? = null

    private val list: RecyclerView = when (binding) {
        is ItemCategoryMobileBinding -> binding.rvCategory
        is CategoryItemBinding -> binding.categoryList
        else -> throw IllegalArgumentException("No category row for $binding")
    }

    init {
        if (list.layoutManager == null) {
            list.layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
        }
        list.adapter = adapter
    }

    fun bind(category: Category, parent: AppAdapter) {
        this.category = category
        when (binding) {
            is ItemCategoryMobileBinding -> binding.tvCategoryTitle.text = category.name
            is CategoryItemBinding -> binding.titleView.text = category.name
        }
        adapter.submitList(category.items.filterIsInstance<AppAdapter.Item>())
        // A row seen before comes back at its old scroll position; a new one starts at the front.
        val state = parent.scrollStates[category.name]
        if (state != null) list.layoutManager?.onRestoreInstanceState(state) else list.scrollToPosition(0)
    }

    fun saveScrollState(parent: AppAdapter) {
        val name = category?.name ?: return
        parent.scrollStates[name] = list.layoutManager?.onSaveInstanceState()
    }
}
