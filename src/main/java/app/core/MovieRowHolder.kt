package app.core

import android.content.Context
import android.view.View
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.lanrevan.clonex.R
import com.lanrevan.clonex.adapters.AppAdapter
import com.lanrevan.clonex.databinding.ItemMovieGridMobileBinding
import com.lanrevan.clonex.databinding.ItemMovieGridTvBinding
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
            is ItemMovieMobileBinding -> bindPhone(binding.root, 4, binding.ivMoviePoster, binding.tvMovieTitle,
                binding.tvMovieQuality, binding.tvMovieReleasedYear, binding.pbMovieProgress)
            is ItemMovieGridMobileBinding -> bindPhone(binding.root, 3, binding.ivMoviePoster, binding.tvMovieTitle,
                binding.tvMovieQuality, binding.tvMovieReleasedYear, binding.pbMovieProgress)
            is ItemMovieTvBinding -> bindTv(binding.root, 5, binding.ivMoviePoster, binding.tvMovieTitle,
                binding.tvMovieQuality, binding.tvMovieReleasedYear, binding.pbMovieProgress)
            is ItemMovieGridTvBinding -> bindTv(binding.root, 2, binding.ivMoviePoster, binding.tvMovieTitle,
                binding.tvMovieQuality, binding.tvMovieReleasedYear, binding.pbMovieProgress)
        }
    }

    /** Phone rows and grids: NavigationClickListener [variant] 4 (rows) or 3 (grids). */
    private fun bindPhone(
        root: ConstraintLayout, variant: Int, poster: ImageView, title: TextView, quality: TextView,
        year: TextView, progress: ProgressBar,
    ) {
        root.setOnClickListener(NavigationClickListener(root, this, variant))
        root.setOnLongClickListener {
            ShowOptionsDialog(context, this.movie).show()
            true
        }
        fill(poster, title, quality, year, progress)
    }

    /** TV rows and grids: NavigationClickListener [variant] 5 (rows) or 2 (grids); focus zooms and sets home's backdrop. */
    private fun bindTv(
        root: ConstraintLayout, variant: Int, poster: ImageView, title: TextView, quality: TextView,
        year: TextView, progress: ProgressBar,
    ) {
        root.setOnClickListener(NavigationClickListener(root, this, variant))
        root.setOnLongClickListener {
            OptionsDialog(context, this.movie).show()
            true
        }
        root.setOnFocusChangeListener { _, hasFocus ->
            val animation = AnimationUtils.loadAnimation(context, if (hasFocus) R.anim.zoom_in else R.anim.zoom_out)
            root.startAnimation(animation)
            animation.fillAfter = true
            if (hasFocus) {
                val fragment = context.toActivity()?.getCurrentFragment()
                if (fragment is HomeTvFragment) fragment.updateBackground(this.movie.banner ?: this.movie.poster)
            }
        }
        fill(poster, title, quality, year, progress)
    }

    private fun fill(poster: ImageView, title: TextView, quality: TextView, year: TextView, progress: ProgressBar) {
        Glide.with(context).load(movie.poster).centerCrop().into(poster)
        title.text = movie.title
        quality.text = movie.quality ?: ""
        year.text = movie.released?.format("yyyy") ?: ""
        showProgress(progress)
    }

    /** Continue-watching items show the part already watched; others hide the bar. */
    private fun showProgress(bar: ProgressBar) {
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
