package com.lanrevan.clonex.fragments.movies

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.core.ClickDispatcher
import app.core.GridSpacingDecoration
import app.core.MediaUtils
import app.core.MoviesViewModel
import app.core.UiState
import app.core.ViewModelFactory
import app.core.gridItems
import app.core.observeMovies
import app.core.showLoadState
import com.lanrevan.clonex.adapters.AppAdapter
import com.lanrevan.clonex.database.AppDatabase
import common.AppSettings
import com.lanrevan.clonex.databinding.FragmentMoviesMobileBinding
import com.lanrevan.clonex.models.Movie
import kotlinx.coroutines.launch

/** The phone's movies grid: the current provider's movies, more pages as the grid reaches its end. */
class MoviesMobileFragment : Fragment() {
    @JvmField
    val databaseLazy: Lazy<AppDatabase> = lazy { AppDatabase.versionInfo.getDatabaseFor(requireContext(), AppSettings.getCurrentSource().name) }

    @JvmField
    val viewModel: Lazy<MoviesViewModel> =
        createViewModelLazy(MoviesViewModel::class, { viewModelStore }, { ViewModelFactory(11, this) })

    /** Kept across views, so a returning grid shows its movies at once. */
    @JvmField
    val adapter = AppAdapter()

    private var binding: FragmentMoviesMobileBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentMoviesMobileBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onDestroyView() {
        super.onDestroyView()
        binding?.rvMovies?.adapter = null
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = checkNotNull(binding)
        binding.rvMovies.adapter = adapter
        binding.rvMovies.addItemDecoration(GridSpacingDecoration(MediaUtils.dpToPx(requireContext(), 10)))
        binding.rvMovies.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dy > 0 && !recyclerView.canScrollVertically(1)) viewModel.value.loadMore()
            }
        })
        binding.isLoading.btnIsLoadingRetry.setOnClickListener(ClickDispatcher(13, this))
        viewLifecycleOwner.lifecycleScope.launch { observeMovies(this@MoviesMobileFragment) }
    }

    /** The loading block for [state], and the movies once they are there. */
    fun renderState(state: UiState<List<Movie>>) {
        val binding = binding ?: return
        val loading = binding.isLoading
        val movies = showLoadState(state, loading.root, loading.pbIsLoading, loading.gIsLoadingRetry, loading.tvIsLoadingError)
        if (movies != null) adapter.submitList(gridItems(movies, tv = false))
    }
}
