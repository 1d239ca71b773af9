package app.core

import androidx.recyclerview.widget.RecyclerView
import com.lanrevan.clonex.databinding.ItemGenreGridTvBinding
import com.lanrevan.clonex.models.Genre

/**
 * A genre in a grid (the genres a blank search lists). A click opens the genre
 * (ViewClickDispatcher 11): from the movies home through its own action, from anywhere else
 * through search's.
 */
class GenreViewHolder(@JvmField val binding: ItemGenreGridTvBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(genre: Genre) {
        binding.tvGenreName.text = genre.name
        binding.root.setOnClickListener(ViewClickDispatcher(this, 11, genre))
    }
}
