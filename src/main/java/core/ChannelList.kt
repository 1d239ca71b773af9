package core

import android.app.Dialog
import android.graphics.Color
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.Movie
import com.bumptech.glide.Glide
import com.lanrevan.clonex.R
import com.lanrevan.clonex.databinding.ItemTvChannelTvBinding
import com.lanrevan.clonex.fragments.player.PlayerTvFragment

// The channel list dialog of the TV player: categories on the left, their channels on the right.

/** The channels of one category; [currentKey] marks the one playing. D-pad left goes back to the categories. */
class ChannelAdapter(private val currentKey: String?, private val onClick: (Movie) -> Unit) :
    RecyclerView.Adapter<ChannelAdapter.Holder>() {
    var items: List<*> = emptyList<Any?>()
    var categoriesView: RecyclerView? = null
    var onFocusCategory: () -> Unit = {}

    class Holder(val binding: ItemTvChannelTvBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(ItemTvChannelTvBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val channel = items[position] as Movie
        holder.binding.tvChannelTitle.text = channel.title
        holder.binding.root.isSelected = channel.id == currentKey
        Glide.with(holder.binding.root).load(channel.poster).placeholder(R.drawable.ic_provider_default_logo)
            .into(holder.binding.ivChannelLogo)
        holder.binding.root.setOnClickListener { onClick(channel) }
        holder.binding.root.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && event.action == KeyEvent.ACTION_DOWN) {
                onFocusCategory()
                true
            } else false
        }
    }
}

/** The categories; choosing or focusing one shows its channels, D-pad right goes to them. */
class CategoryAdapter(
    private val categories: List<String>,
    var selectedIndex: Int,
    private val onSelected: (String) -> Unit,
    private val onFocused: () -> Unit,
    private val channelsView: RecyclerView,
) : RecyclerView.Adapter<CategoryAdapter.Holder>() {
    private var list: RecyclerView? = null

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        list = recyclerView
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val text = TextView(parent.context)
        text.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        text.setPadding(24, 16, 24, 16)
        text.textSize = 18f
        text.isFocusable = true
        text.setTextColor(Color.WHITE)
        return Holder(text)
    }

    override fun getItemCount() = categories.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.text.text = categories[position]
        holder.text.isSelected = position == selectedIndex
        holder.text.setOnClickListener { select(holder.bindingAdapterPosition) }
        holder.text.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus && holder.bindingAdapterPosition != selectedIndex) select(holder.bindingAdapterPosition)
        }
        holder.text.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && event.action == KeyEvent.ACTION_DOWN) {
                onFocused()
                true
            } else false
        }
    }

    fun select(position: Int) {
        if (position !in categories.indices) return
        val previous = selectedIndex
        selectedIndex = position
        notifyItemChanged(previous)
        notifyItemChanged(position)
        onSelected(categories[position])
    }

    /** Puts the focus back on the category shown. */
    fun focusSelected() {
        list?.findViewHolderForAdapterPosition(selectedIndex)?.itemView?.requestFocus()
    }
}

/** Kind 9: a channel picked in the list closes it and plays, after the PIN where one is needed. */
class ChannelPick(private val dialog: Dialog, @JvmField val kind: Int, private val fragment: PlayerTvFragment) : (Movie) -> Unit {
    override fun invoke(channel: Movie) {
        dialog.dismiss()
        PlayerTvFragment.requestChannelAccess(fragment, channel)
    }
}

/** Kind 7: the channels of the category chosen, from [catalog]. */
class CategoryPick(
    private val catalog: Map<*, *>,
    private val adapter: ChannelAdapter,
    private val channels: RecyclerView,
    @JvmField val kind: Int,
) : (String) -> Unit {
    override fun invoke(category: String) {
        adapter.items = catalog[category] as List<*>? ?: emptyList<Any?>()
        adapter.notifyDataSetChanged()
        channels.scrollToPosition(0)
    }
}

/** Kind 15: focus to the first channel shown; 14: back to the category shown. */
class ListFocusAction(@JvmField val kind: Int, private val target: Any) : () -> Unit {
    override fun invoke() {
        if (kind == 14) {
            (target as CategoryAdapter).focusSelected()
        } else {
            val list = target as RecyclerView
            (list.findViewHolderForAdapterPosition(0)?.itemView ?: list).requestFocus()
        }
    }
}

/** Kind 12: focuses the channel row at the index [index] holds. */
class PostedAction(private val list: RecyclerView, @JvmField val kind: Int, private val index: IntHolder) : Runnable {
    override fun run() {
        list.findViewHolderForAdapterPosition(index.value)?.itemView?.requestFocus()
    }
}

/** The web view's client of "webview" sources: the first commit's (kind 1, the TV player's). */
typealias PlayerWebClient = app.core.PlayerWebClient
