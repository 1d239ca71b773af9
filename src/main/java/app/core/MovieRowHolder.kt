package app.core

import android.content.Context
import android.view.View
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.lanrevan.clonex.R
import com.lanrevan.clonex.adapters.AppAdapter
import com.lanrevan.clonex.databinding.ItemMovieMobileBinding
import com.lanrevan.clonex.databinding.ItemMovieTvBinding
import com.lanrevan.clonex.fragments.home.HomeTvFragment
import com.lanrevan.clonex.models.Movie
import com.lanrevan.clonex.models.format
import com.lanrevan.clonex.utils.getCurrentFragment
import com.lanrevan.clonex.utils.toActivity

/**
 * A movie in a row: poster, title, quality, year and, for continue-watching items, how far it was
 * watched. A click is routed by NavigationClickListener (variant 4 on phones, 5 on TV); a long press
 * opens the options dialog.
 */
class MovieRowHolder(private val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {

    @JvmField val context: Context = itemView.context

    lateinit var movie: Movie

    fun bind(movie: Movie) {
        this.movie = movie
        when (binding) {
            is ItemMovieMobileBinding -> {
                binding.root.setOnClickListener(NavigationClickListener(binding.root, this, 4))
                binding.root.setOnLongClickListener {
                    ShowOptionsDialog(context, this.movie).show()
                    true
                }
                Glide.with(context).load(movie.poster).centerCrop().into(binding.ivMoviePoster)
                binding.tvMovieTitle.text = movie.title
                binding.tvMovieQuality.text = movie.quality ?: ""
                binding.tvMovieReleasedYear.text = movie.released?.format("yyyy") ?: ""
                showProgress(binding.pbMovieProgress)
            }
            is ItemMovieTvBinding -> {
                binding.root.setOnClickListener(NavigationClickListener(binding.root, this, 5))
                binding.root.setOnLongClickListener {
                    OptionsDialog(context, this.movie).show()
                    true
                }
                binding.root.setOnFocusChangeListener { _, hasFocus ->
                    val animation = AnimationUtils.loadAnimation(context, if (hasFocus) R.anim.zoom_in else R.anim.zoom_out)
                    binding.root.startAnimation(animation)
                    animation.fillAfter = true
                    if (hasFocus) {
                        val fragment = context.toActivity()?.getCurrentFragment()
                        if (fragment is HomeTvFragment) fragment.updateBackground(this.movie.banner ?: this.movie.poster)
                    }
                }
                Glide.with(context).load(movie.poster).centerCrop().into(binding.ivMoviePoster)
                binding.tvMovieTitle.text = movie.title
                binding.tvMovieQuality.text = movie.quality ?: ""
                binding.tvMovieReleasedYear.text = movie.released?.format("yyyy") ?: ""
                showProgress(binding.pbMovieProgress)
            }
        }
    }

    /** Continue-watching items show the part already watched; others hide the bar. */
    private fun showProgress(bar: android.widget.ProgressBar) {
        val history = movie.watchHistory
        val continueWatching = movie.itemType == AppAdapter.Type.MOVIE_CONTINUE_WATCHING_MOBILE_ITEM ||
            movie.itemType == AppAdapter.Type.MOVIE_CONTINUE_WATCHING_TV_ITEM
        if (continueWatching && history != null && history.durationMillis > 0) {
            bar.progress = (history.lastPlaybackPositionMillis * 100 / history.durationMillis).toInt()
            bar.visibility = View.VISIBLE
        } else {
            bar.visibility = View.GONE
        }
    }

    /** Hides the soft keyboard a search field may have left open before leaving the screen. */
    fun closeSearch() {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
        imm.hideSoftInputFromWindow(itemView.windowToken, 0)
    }
}
