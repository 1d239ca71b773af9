package com.lanrevan.clonex.adapters

import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.core.CategoryHolderFragment
import app.core.CategoryItemBinding
import app.core.EpisodeItemBinding
import app.core.EpisodeViewHolder
import app.core.GenreViewHolder
import app.core.MovieRowHolder
import com.lanrevan.clonex.adapters.viewholders.TvChannelViewHolder
import com.lanrevan.clonex.adapters.viewholders.TvShowViewHolder
import com.lanrevan.clonex.databinding.ItemCategoryMobileBinding
import com.lanrevan.clonex.databinding.ItemGenreGridTvBinding
import com.lanrevan.clonex.databinding.ItemMovieGridMobileBinding
import com.lanrevan.clonex.databinding.ItemMovieGridTvBinding
import com.lanrevan.clonex.databinding.ItemMovieMobileBinding
import com.lanrevan.clonex.databinding.ItemMovieTvBinding
import com.lanrevan.clonex.databinding.ItemTvChannelMobileBinding
import com.lanrevan.clonex.databinding.ItemTvChannelTvBinding
import com.lanrevan.clonex.databinding.ItemTvShowMobileBinding
import com.lanrevan.clonex.databinding.ItemTvShowTvBinding
import com.lanrevan.clonex.models.Category
import com.lanrevan.clonex.models.Episode
import com.lanrevan.clonex.models.Genre
import com.lanrevan.clonex.models.Movie
import com.lanrevan.clonex.models.TvShow

/**
 * The lists' shared adapter: every row and grid shows [Item]s, each drawn by the holder of its
 * [Type]. Category rows hold a nested AppAdapter; their scroll positions are kept here by category
 * name so a recycled row comes back where it was left.
 */
class AppAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items: MutableList<Item> = mutableListOf()

    /** The nested rows' scroll states, by category name. */
    val scrollStates: MutableMap<String, Parcelable?> = mutableMapOf()

    fun submitList(list: List<Item>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /** Before the adapter is set: a restored scroll position waits until the items are there. */
    fun prepare() {
        stateRestorationPolicy = StateRestorationPolicy.PREVENT_WHEN_EMPTY
    }

    /** Keeps the scroll positions of the category rows [recyclerView] shows (before its views go). */
    fun saveScrollStates(recyclerView: RecyclerView) {
        for (i in 0 until recyclerView.childCount) {
            val holder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i))
            if (holder is CategoryHolderFragment) holder.saveScrollState(this)
        }
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = items[position].itemType.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (Type.values()[viewType]) {
            Type.CATEGORY_MOBILE_ITEM -> CategoryHolderFragment(ItemCategoryMobileBinding.inflate(inflater, parent, false))
            Type.CATEGORY_TV_ITEM -> CategoryHolderFragment(CategoryItemBinding.inflate(inflater, parent as? RecyclerView))
            Type.MOVIE_MOBILE_ITEM, Type.MOVIE_CONTINUE_WATCHING_MOBILE_ITEM ->
                MovieRowHolder(ItemMovieMobileBinding.inflate(inflater, parent, false))
            Type.MOVIE_TV_ITEM, Type.MOVIE_CONTINUE_WATCHING_TV_ITEM ->
                MovieRowHolder(ItemMovieTvBinding.inflate(inflater, parent, false))
            Type.MOVIE_GRID_MOBILE_ITEM -> MovieRowHolder(ItemMovieGridMobileBinding.inflate(inflater, parent, false))
            Type.MOVIE_GRID_TV_ITEM -> MovieRowHolder(ItemMovieGridTvBinding.inflate(inflater, parent, false))
            Type.TV_SHOW_MOBILE_ITEM -> TvShowViewHolder(ItemTvShowMobileBinding.inflate(inflater, parent, false))
            Type.TV_SHOW_TV_ITEM -> TvShowViewHolder(ItemTvShowTvBinding.inflate(inflater, parent, false))
            Type.EPISODE_CONTINUE_WATCHING_MOBILE_ITEM, Type.EPISODE_CONTINUE_WATCHING_TV_ITEM ->
                EpisodeViewHolder(EpisodeItemBinding.inflate(inflater, parent as? RecyclerView))
            Type.GENRE_GRID_MOBILE_ITEM -> GenreViewHolder(ItemGenreGridTvBinding.inflate(inflater, parent, false))
            Type.TV_CHANNEL_MOBILE_ITEM -> TvChannelViewHolder(ItemTvChannelMobileBinding.inflate(inflater, parent, false))
            Type.TV_CHANNEL_TV_ITEM -> TvChannelViewHolder(ItemTvChannelTvBinding.inflate(inflater, parent, false))
            else -> throw IllegalStateException("No row for ${Type.values()[viewType]}")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when (holder) {
            is CategoryHolderFragment -> holder.bind(item as Category, this)
            is MovieRowHolder -> holder.bind(item as Movie)
            is TvShowViewHolder -> holder.bind(item as TvShow)
            is TvChannelViewHolder -> holder.bind(item as Movie)
            is GenreViewHolder -> holder.bind(item as Genre)
            is EpisodeViewHolder -> holder.bind(item as Episode)
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (holder is CategoryHolderFragment) holder.saveScrollState(this)
        super.onViewRecycled(holder)
    }

    interface Item {
        val itemType: Type
    }

    enum class Type {
        CATEGORY_MOBILE_ITEM,
        CATEGORY_TV_ITEM,
        MOVIE_MOBILE_ITEM,
        MOVIE_TV_ITEM,
        MOVIE_GRID_MOBILE_ITEM,
        MOVIE_GRID_TV_ITEM,
        TV_SHOW_MOBILE_ITEM,
        TV_SHOW_TV_ITEM,
        GENRE_GRID_MOBILE_ITEM,
        MOVIE_CONTINUE_WATCHING_MOBILE_ITEM,
        MOVIE_CONTINUE_WATCHING_TV_ITEM,
        EPISODE_CONTINUE_WATCHING_MOBILE_ITEM,
        EPISODE_CONTINUE_WATCHING_TV_ITEM,
        TV_CHANNEL_MOBILE_ITEM,
        TV_CHANNEL_TV_ITEM,
    }
}
