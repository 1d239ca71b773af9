package app.core

import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.lanrevan.clonex.databinding.ItemGenreGridTvBinding
import com.lanrevan.clonex.fragments.home.MoviesHomeMobileFragment
import com.lanrevan.clonex.fragments.search.SearchMobileFragmentDirections
import com.lanrevan.clonex.models.Genre
import com.lanrevan.clonex.utils.getCurrentFragment
import com.lanrevan.clonex.utils.toActivity

/**
 * A genre in a grid (the genres a blank search lists). A click opens the genre: from the movies
 * home through its own action, from anywhere else through search's.
 */
class GenreViewHolder(@JvmField val binding: ItemGenreGridTvBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(genre: Genre) {
        binding.tvGenreName.text = genre.name
        binding.root.setOnClickListener { view ->
            val isMoviesHome = view.context.toActivity()?.getCurrentFragment() is MoviesHomeMobileFragment
            Navigation.findNavController(view).navigate(
                if (isMoviesHome) MoviesHomeToGenreAction(genre.id, genre.name)
                else SearchMobileFragmentDirections.actionSearchToGenre(genre.id, genre.name)
            )
        }
    }
}
