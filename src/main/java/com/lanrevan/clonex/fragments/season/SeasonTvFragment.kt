package com.lanrevan.clonex.fragments.season

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.core.ChannelRepository2
import app.core.ClickDispatcher
import app.core.collectSeasons
import app.core.UiState
import app.core.ViewModelFactory
import com.lanrevan.clonex.R
import com.lanrevan.clonex.database.AppDatabase
import common.AppSettings
import com.lanrevan.clonex.databinding.FragmentSeasonTvBinding
import com.lanrevan.clonex.fragments.detail.DetailAdapter
import com.lanrevan.clonex.fragments.detail.DetailRows
import com.lanrevan.clonex.models.Episode
import com.lanrevan.clonex.models.Video

/** The TV's season screen: the season's title and its episodes; an episode opens the player. */
class SeasonTvFragment : Fragment() {

    val args: SeasonTvFragmentArgs by lazy { SeasonTvFragmentArgs.fromBundle(requireArguments()) }

    @JvmField
    val databaseLazy: Lazy<AppDatabase> = lazy { AppDatabase.versionInfo.getDatabaseFor(requireContext(), AppSettings.getCurrentSource().name) }

    @JvmField
    val viewModel: Lazy<ChannelRepository2> = lazy {
        ViewModelProvider(this, ViewModelFactory(20, this)).get(ChannelRepository2::class.java)
    }

    private var binding: FragmentSeasonTvBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentSeasonTvBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding!!
        binding.tvSeasonTitle.text = args.seasonTitle ?: getString(R.string.detail_season_number, args.seasonNumber)
        binding.isLoading.btnIsLoadingRetry.setOnClickListener(ClickDispatcher(22, this))
        viewLifecycleOwner.lifecycleScope.launchWhenStarted { collectSeasons(this@SeasonTvFragment) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun observeEpisodes(state: UiState<List<Episode>>?) {
        val binding = binding ?: return
        val loading = binding.isLoading
        val episodes = DetailRows.showState(state, loading.root, loading.pbIsLoading, loading.gIsLoadingRetry, loading.tvIsLoadingError)
            ?: return
        binding.hgvEpisodes.adapter = DetailAdapter(episodes.map { episode ->
            DetailAdapter.Row.Line(getString(R.string.detail_episode_line, episode.number, episode.title ?: "")) {
                DetailRows.navigate(this, SeasonTvFragmentDirections.actionSeasonToPlayer(
                    episode.id, args.tvShowTitle, binding.tvSeasonTitle.text.toString(), playerType(episode),
                ))
            }
        })
    }

    private fun playerType(episode: Episode) = Video.Type.Episode(
        episode.id, episode.number, episode.title, episode.poster,
        Video.Type.Episode.TvShow(args.tvShowId, args.tvShowTitle, args.tvShowPoster, args.tvShowBanner),
        Video.Type.Episode.Season(args.seasonNumber, args.seasonTitle),
    )

    companion object {
        @JvmStatic
        fun onSeasonsState(fragment: SeasonTvFragment, state: UiState<List<Episode>>?) = fragment.observeEpisodes(state)
    }
}
