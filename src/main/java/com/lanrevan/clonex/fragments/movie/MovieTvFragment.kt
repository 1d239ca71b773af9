package com.lanrevan.clonex.fragments.movie

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.core.ClickDispatcher
import app.core.MovieTvArgs
import app.core.MovieTvStateCollector
import app.core.MovieTvViewModel
import app.core.UiState
import app.core.ViewModelFactory
import com.bumptech.glide.Glide
import com.lanrevan.clonex.database.AppDatabase
import common.AppSettings
import com.lanrevan.clonex.databinding.FragmentMovieTvBinding
import com.lanrevan.clonex.fragments.detail.DetailAdapter
import com.lanrevan.clonex.fragments.detail.DetailRows
import com.lanrevan.clonex.models.Movie
import com.lanrevan.clonex.models.Video
import com.lanrevan.clonex.models.format

/** The TV's movie screen: banner, header (title, year, quality, play, trailer), cast, recommendations. */
class MovieTvFragment : Fragment() {

    @JvmField
    val args: Lazy<MovieTvArgs> = lazy { MovieTvArgs.fromBundle(requireArguments()) }

    @JvmField
    val databaseLazy: Lazy<AppDatabase> = lazy { AppDatabase.versionInfo.getDatabaseFor(requireContext(), AppSettings.getCurrentSource().name) }

    @JvmField
    val viewModel: Lazy<MovieTvViewModel> = lazy {
        ViewModelProvider(this, ViewModelFactory(10, this)).get(MovieTvViewModel::class.java)
    }

    val sharedViewModel: MovieTvViewModel
        get() = viewModel.value

    private var binding: FragmentMovieTvBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentMovieTvBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding!!
        binding.isLoading.btnIsLoadingRetry.setOnClickListener(ClickDispatcher(10, this))
        viewLifecycleOwner.lifecycleScope.launchWhenStarted { MovieTvStateCollector(this@MovieTvFragment) }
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
        binding.vgvMovie.adapter = DetailAdapter(
            listOf(
                DetailAdapter.Row.Header(
                    movie.title,
                    DetailRows.info(movie.released, movie.quality, movie.runtime),
                    movie.overview,
                    movie.poster,
                    {
                        DetailRows.navigate(this, MovieTvFragmentDirections.actionMovieToPlayer(
                            movie.id, movie.title, movie.released?.format("yyyy") ?: "",
                            Video.Type.Movie(movie.id, movie.title, movie.released?.format("yyyy-MM-dd") ?: "", movie.poster ?: ""),
                        ))
                    },
                    { DetailRows.showTrailer(this, movie) },
                ),
                DetailAdapter.Row.Cast(movie.cast, true) {
                    DetailRows.navigate(this, MovieTvFragmentDirections.actionMovieToPeople(it.id))
                },
            ) + DetailRows.recommendations(
                movie.recommendations,
                MovieTvFragmentDirections.Companion::actionMovieToMovie,
                MovieTvFragmentDirections.Companion::actionMovieToTvShow,
                this,
            ),
        )
    }
}
