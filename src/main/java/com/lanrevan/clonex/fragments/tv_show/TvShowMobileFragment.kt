package com.lanrevan.clonex.fragments.tv_show

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.core.ClickDispatcher
import app.core.ShowRepository
import app.core.TvShowMobileArgs
import app.core.TvShowStateCollector
import app.core.UiState
import app.core.ViewModelFactory
import com.bumptech.glide.Glide
import com.lanrevan.clonex.R
import com.lanrevan.clonex.database.AppDatabase
import common.AppSettings
import com.lanrevan.clonex.databinding.FragmentTvShowMobileBinding
import com.lanrevan.clonex.fragments.detail.DetailAdapter
import com.lanrevan.clonex.fragments.detail.DetailRows
import com.lanrevan.clonex.models.TvShow

/** The phone's TV show screen: banner, header, its seasons (each opens the season screen), cast. */
class TvShowMobileFragment : Fragment() {

    @JvmField
    val args: Lazy<TvShowMobileArgs> = lazy { TvShowMobileArgs.fromBundle(requireArguments()) }

    @JvmField
    val databaseLazy: Lazy<AppDatabase> = lazy { AppDatabase.versionInfo.getDatabaseFor(requireContext(), AppSettings.getCurrentSource().name) }

    @JvmField
    val viewModel: Lazy<ShowRepository> = lazy {
        ViewModelProvider(this, ViewModelFactory(21, this)).get(ShowRepository::class.java)
    }

    val sharedViewModel: ShowRepository
        get() = viewModel.value

    private var binding: FragmentTvShowMobileBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentTvShowMobileBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding!!
        binding.rvTvShow.layoutManager = LinearLayoutManager(requireContext())
        binding.isLoading.btnIsLoadingRetry.setOnClickListener(ClickDispatcher(27, this))
        viewLifecycleOwner.lifecycleScope.launchWhenStarted { TvShowStateCollector(this@TvShowMobileFragment) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    fun observeSelectedTvShow(state: UiState<TvShow>) {
        val binding = binding ?: return
        val loading = binding.isLoading
        val show = DetailRows.showState(state, loading.root, loading.pbIsLoading, loading.gIsLoadingRetry, loading.tvIsLoadingError)
            ?: return
        Glide.with(this).load(show.banner).into(binding.ivTvShowBanner)
        val seasons = show.seasons.map { season ->
            DetailAdapter.Row.Line(season.title ?: getString(R.string.detail_season_number, season.number)) {
                DetailRows.navigate(this, TvShowMobileFragmentDirections.actionTvShowToSeason(
                    show.id, show.title, show.poster, show.banner, season.id, season.number, season.title,
                ))
            }
        }
        binding.rvTvShow.adapter = DetailAdapter(
            listOf(
                DetailAdapter.Row.Header(
                    show.title,
                    DetailRows.info(show.released, show.quality, show.runtime),
                    show.overview,
                    show.poster,
                    null,
                    { DetailRows.showTrailer(this, show) },
                ),
            ) + seasons + DetailAdapter.Row.Cast(show.cast, false) {
                DetailRows.navigate(this, TvShowMobileFragmentDirections.actionTvShowToPeople(it.id))
            } + DetailRows.recommendations(
                show.recommendations,
                TvShowMobileFragmentDirections.Companion::actionTvShowToMovie,
                TvShowMobileFragmentDirections.Companion::actionTvShowToTvShow,
                this,
            ),
        )
    }
}
