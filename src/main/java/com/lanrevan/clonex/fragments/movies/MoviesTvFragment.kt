package com.lanrevan.clonex.fragments.movies

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import app.core.ClickDispatcher
import app.core.MoviesViewModel
import app.core.UiState
import app.core.ViewModelFactory
import app.core.gridItems
import app.core.showLoadState
import com.lanrevan.clonex.R
import com.lanrevan.clonex.adapters.AppAdapter
import com.lanrevan.clonex.database.AppDatabase
import common.AppSettings
import com.lanrevan.clonex.databinding.FragmentMoviesTvBinding
import com.lanrevan.clonex.models.Movie
import com.lanrevan.clonex.models.Category
import kotlinx.coroutines.launch

/** The TV's movies grid: the current provider's movies, more pages as the focus nears the end. */
class MoviesTvFragment : Fragment() {
    @JvmField
    val databaseLazy: Lazy<AppDatabase> = lazy { AppDatabase.versionInfo.getDatabaseFor(requireContext(), AppSettings.getCurrentSource().name) }

    @JvmField
    val viewModel: Lazy<MoviesViewModel> =
        createViewModelLazy(MoviesViewModel::class, { viewModelStore }, { ViewModelFactory(12, this) })

    @JvmField
    val adapter = AppAdapter()

    private var binding: FragmentMoviesTvBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentMoviesTvBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onDestroyView() {
        super.onDestroyView()
        binding?.vgvMovies?.adapter = null
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = checkNotNull(binding)
        binding.vgvMovies.adapter = adapter
        binding.vgvMovies.setNumColumns(COLUMNS)
        binding.vgvMovies.setItemSpacing(resources.getDimension(R.dimen.genre_spacing).toInt())
        binding.vgvMovies.setOnChildSelectedListener { _, _, position, _ ->
            if (position >= adapter.itemCount - COLUMNS) viewModel.value.loadMore()
        }
        binding.isLoading.btnIsLoadingRetry.setOnClickListener(ClickDispatcher(14, this))
        viewLifecycleOwner.lifecycleScope.launch {
            lifecycle.whenStarted { viewModel.value.state.collect { renderState(it) } }
        }
    }

    /** The loading block for [state], and the movies once they are there. */
    fun renderState(state: UiState<List<Movie>>) {
        val binding = binding ?: return
        val loading = binding.isLoading
        val movies = showLoadState(state, loading.root, loading.pbIsLoading, loading.gIsLoadingRetry, loading.tvIsLoadingError)
        if (movies != null) adapter.submitList(gridItems(movies, tv = true))
    }

    /** Where the focus is: the screen's top (HERO), where an empty last row leaves it, or the rows (ROWS). */
    enum class FocusState { HERO, ROWS }

    @JvmField
    var state = FocusState.HERO

    /** The grid's rows of movies, COLUMNS a row (MoviesStateCollector reads the last). */
    val moviesRows: List<Category>
        get() = adapter.items.chunked(COLUMNS).mapIndexed { i, row -> Category(i.toString(), row) }

    /** Moves the focus where [state] says: the grid, or the loading block's retry button. */
    fun updatePlaceholderFocus() {
        val binding = binding ?: return
        if (state == FocusState.ROWS) binding.vgvMovies.requestFocus() else binding.isLoading.btnIsLoadingRetry.requestFocus()
    }

    private companion object {
        const val COLUMNS = 5
    }
}
