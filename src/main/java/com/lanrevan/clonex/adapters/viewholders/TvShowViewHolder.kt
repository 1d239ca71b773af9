package com.lanrevan.clonex.adapters.viewholders

import android.content.Context
import android.view.View
import android.view.animation.AnimationUtils
import androidx.navigation.NavDirections
import app.core.FavoritesToTvShowAction
import com.lanrevan.clonex.fragments.favorites.FavoritesMobileFragment
import com.lanrevan.clonex.fragments.favorites.FavoritesTvFragment
import com.lanrevan.clonex.fragments.genre.GenreMobileFragment
import com.lanrevan.clonex.fragments.genre.GenreMobileFragmentDirections
import com.lanrevan.clonex.fragments.genre.GenreTvFragment
import com.lanrevan.clonex.fragments.genre.GenreTvFragmentDirections
import com.lanrevan.clonex.fragments.home.MoviesHomeMobileFragment
import com.lanrevan.clonex.fragments.home.MoviesHomeMobileFragmentDirections
import com.lanrevan.clonex.fragments.home.MoviesHomeTvFragment
import com.lanrevan.clonex.fragments.home.MoviesHomeTvFragmentDirections
import com.lanrevan.clonex.fragments.movie.MovieMobileFragment
import com.lanrevan.clonex.fragments.movie.MovieMobileFragmentDirections
import com.lanrevan.clonex.fragments.movie.MovieTvFragment
import com.lanrevan.clonex.fragments.movie.MovieTvFragmentDirections
import com.lanrevan.clonex.fragments.people.PeopleMobileFragment
import com.lanrevan.clonex.fragments.people.PeopleMobileFragmentDirections
import com.lanrevan.clonex.fragments.people.PeopleTvFragment
import com.lanrevan.clonex.fragments.people.PeopleTvFragmentDirections
import com.lanrevan.clonex.fragments.search.SearchMobileFragment
import com.lanrevan.clonex.fragments.search.SearchMobileFragmentDirections
import com.lanrevan.clonex.fragments.search.SearchTvFragment
import com.lanrevan.clonex.fragments.search.SearchTvFragmentDirections
import com.lanrevan.clonex.fragments.tv_show.TvShowMobileFragment
import com.lanrevan.clonex.fragments.tv_show.TvShowMobileFragmentDirections
import com.lanrevan.clonex.fragments.tv_show.TvShowTvFragment
import com.lanrevan.clonex.fragments.tv_show.TvShowTvFragmentDirections
import com.lanrevan.clonex.fragments.tv_shows.TvShowsMobileFragment
import com.lanrevan.clonex.fragments.tv_shows.TvShowsMobileFragmentDirections
import com.lanrevan.clonex.fragments.tv_shows.TvShowsTvFragment
import com.lanrevan.clonex.fragments.tv_shows.TvShowsTvFragmentDirections
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.core.OptionsDialog
import app.core.ShowOptionsDialog
import com.bumptech.glide.Glide
import com.lanrevan.clonex.R
import com.lanrevan.clonex.databinding.ItemTvShowMobileBinding
import com.lanrevan.clonex.databinding.ItemTvShowTvBinding
import com.lanrevan.clonex.fragments.home.HomeMobileFragment
import com.lanrevan.clonex.fragments.home.HomeMobileFragmentDirections
import com.lanrevan.clonex.fragments.home.HomeTvFragment
import com.lanrevan.clonex.fragments.home.HomeTvFragmentDirections
import com.lanrevan.clonex.models.TvShow
import com.lanrevan.clonex.utils.getCurrentFragment
import com.lanrevan.clonex.utils.toActivity

/** A TV show in a row or grid: a click opens the show from the screen it is on, a long press its options dialog. */
class TvShowViewHolder(private val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {

    @JvmField val context: Context = itemView.context

    lateinit var tvShow: TvShow

    fun bind(tvShow: TvShow) {
        this.tvShow = tvShow
        when (binding) {
            is ItemTvShowMobileBinding -> {
                binding.root.setOnClickListener { view -> open(view) }
                binding.root.setOnLongClickListener {
                    ShowOptionsDialog(context, this.tvShow).show()
                    true
                }
                Glide.with(context).load(tvShow.poster).centerCrop().into(binding.ivTvShowPoster)
                binding.tvTvShowTitle.text = tvShow.title
                binding.tvTvShowQuality.text = tvShow.quality ?: ""
                binding.tvTvShowLastEpisode.text = ""
            }
            is ItemTvShowTvBinding -> {
                binding.root.setOnClickListener { view -> open(view) }
                binding.root.setOnLongClickListener {
                    OptionsDialog(context, this.tvShow).show()
                    true
                }
                binding.root.setOnFocusChangeListener { _, hasFocus ->
                    val animation = AnimationUtils.loadAnimation(context, if (hasFocus) R.anim.zoom_in else R.anim.zoom_out)
                    binding.root.startAnimation(animation)
                    animation.fillAfter = true
                    if (hasFocus) {
                        val fragment = context.toActivity()?.getCurrentFragment()
                        if (fragment is HomeTvFragment) fragment.updateBackground(this.tvShow.banner ?: this.tvShow.poster)
                    }
                }
                Glide.with(context).load(tvShow.poster).centerCrop().into(binding.ivTvShowPoster)
                binding.tvTvShowTitle.text = tvShow.title
                binding.tvTvShowQuality.text = tvShow.quality ?: ""
                binding.tvTvShowLastEpisode.text = ""
            }
        }
    }

    /** Opens the show through the action of the screen the list is on; other screens do nothing. */
    private fun open(view: View) {
        val id = tvShow.id
        val action: NavDirections = when (context.toActivity()?.getCurrentFragment()) {
            is HomeMobileFragment -> HomeMobileFragmentDirections.actionHomeToTvShow(id)
            is HomeTvFragment -> HomeTvFragmentDirections.actionHomeToTvShow(id)
            is MoviesHomeMobileFragment -> MoviesHomeMobileFragmentDirections.actionMoviesHomeToTvShow(id)
            is MoviesHomeTvFragment -> MoviesHomeTvFragmentDirections.actionMoviesHomeToTvShow(id)
            is TvShowsMobileFragment -> TvShowsMobileFragmentDirections.actionTvShowsToTvShow(id)
            is TvShowsTvFragment -> TvShowsTvFragmentDirections.actionTvShowsToTvShow(id)
            is GenreMobileFragment -> GenreMobileFragmentDirections.actionGenreToTvShow(id)
            is GenreTvFragment -> GenreTvFragmentDirections.actionGenreToTvShow(id)
            is PeopleMobileFragment -> PeopleMobileFragmentDirections.actionPeopleToTvShow(id)
            is PeopleTvFragment -> PeopleTvFragmentDirections.actionPeopleToTvShow(id)
            is SearchMobileFragment -> SearchMobileFragmentDirections.actionSearchToTvShow(id)
            is SearchTvFragment -> SearchTvFragmentDirections.actionSearchToTvShow(id)
            is MovieMobileFragment -> MovieMobileFragmentDirections.actionMovieToTvShow(id)
            is MovieTvFragment -> MovieTvFragmentDirections.actionMovieToTvShow(id)
            is TvShowMobileFragment -> TvShowMobileFragmentDirections.actionTvShowToTvShow(id)
            is TvShowTvFragment -> TvShowTvFragmentDirections.actionTvShowToTvShow(id)
            is FavoritesMobileFragment, is FavoritesTvFragment -> FavoritesToTvShowAction(id)
            else -> return
        }
        Navigation.findNavController(view).navigate(action)
    }
}
