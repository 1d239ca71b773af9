package com.lanrevan.clonex.fragments.movie

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.core.ClickDispatcher
import app.core.MovieMobileArgs
import app.core.MovieTvViewModel
import app.core.UiState
import app.core.ViewModelFactory
import com.bumptech.glide.Glide
import com.lanrevan.clonex.database.AppDatabase
import common.AppSettings
import com.lanrevan.clonex.databinding.FragmentMovieMobileBinding
import com.lanrevan.clonex.fragments.detail.DetailAdapter
import com.lanrevan.clonex.fragments.detail.DetailRows
import com.lanrevan.clonex.models.Movie
import com.lanrevan.clonex.models.Video
import com.lanrevan.clonex.models.format

/** The phone's movie screen: banner, header (title, year, quality, play, trailer), cast, recommendations. */
class MovieMobileFragment : Fragment() {

    @JvmField
    val args: Lazy<MovieMobileArgs> = lazy { MovieMobileArgs.fromBundle(requireArguments()) }

    @JvmField
    val databaseLazy: Lazy<AppDatabase> = lazy { AppDatabase.versionInfo.getDatabaseFor(requireContext(), AppSettings.getCurrentSource().name) }

    @JvmField
    val viewModel: Lazy<MovieTvViewModel> = lazy {
        ViewModelProvider(this, ViewModelFactory(9, this)).get(MovieTvViewModel::class.java)
    }

    private var binding: FragmentMovieMobileBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentMovieMobileBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding!!
        binding.rvMovie.layoutManager = LinearLayoutManager(requireContext())
        binding.isLoading.btnIsLoadingRetry.setOnClickListener(ClickDispatcher(9, this))
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.value.uiState.collect { observeSelectedMovie(it) }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    fun observeSelectedMovie(state: UiState<Movie>?) {
        val binding = binding ?: return
        val loading = binding.isLoading
        val movie = DetailRows.showState(state, loading.root, loading.pbIsLoading, loading.gIsLoadingRetry, loading.tvIsLoadingError)
            ?: return
        Glide.with(this).load(movie.banner).into(binding.ivMovieBanner)
        binding.rvMovie.adapter = DetailAdapter(
            listOf(
                DetailAdapter.Row.Header(
                    movie.title,
                    DetailRows.info(movie.released, movie.quality, movie.runtime),
                    movie.overview,
                    movie.poster,
                    {
                        DetailRows.navigate(this, MovieMobileFragmentDirections.actionMovieToPlayer(
                            movie.id, movie.title, movie.released?.format("yyyy") ?: "",
                            Video.Type.Movie(movie.id, movie.title, movie.released?.format("yyyy-MM-dd") ?: "", movie.poster ?: ""),
                        ))
                    },
                    { DetailRows.showTrailer(this, movie) },
                ),
                DetailAdapter.Row.Cast(movie.cast, false) {
                    DetailRows.navigate(this, MovieMobileFragmentDirections.actionMovieToPeople(it.id))
                },
            ) + DetailRows.recommendations(
                movie.recommendations,
                MovieMobileFragmentDirections.Companion::actionMovieToMovie,
                MovieMobileFragmentDirections.Companion::actionMovieToTvShow,
                this,
            ),
        )
    }
}
