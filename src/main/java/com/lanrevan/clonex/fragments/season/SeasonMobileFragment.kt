package com.lanrevan.clonex.fragments.season

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.core.ChannelRepository2
import app.core.ClickDispatcher
import app.core.SeasonDatabaseProvider
import app.core.UiState
import app.core.ViewModelFactory
import com.lanrevan.clonex.R
import com.lanrevan.clonex.database.AppDatabase
import com.lanrevan.clonex.databinding.FragmentSeasonMobileBinding
import com.lanrevan.clonex.fragments.detail.DetailAdapter
import com.lanrevan.clonex.fragments.detail.DetailRows
import com.lanrevan.clonex.models.Episode
import com.lanrevan.clonex.models.Video

/** The phone's season screen: the season's title and its episodes; an episode opens the player. */
class SeasonMobileFragment : Fragment() {

    val args: SeasonMobileFragmentArgs by lazy { SeasonMobileFragmentArgs.fromBundle(requireArguments()) }

    @JvmField
    val databaseLazy: Lazy<AppDatabase> = lazy { SeasonDatabaseProvider(this, 0).invoke() as AppDatabase }

    @JvmField
    val viewModel: Lazy<ChannelRepository2> = lazy {
        ViewModelProvider(this, SeasonDatabaseProvider(this, 1).invoke() as ViewModelFactory).get(ChannelRepository2::class.java)
    }

    private var binding: FragmentSeasonMobileBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentSeasonMobileBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding!!
        binding.tvSeasonTitle.text = args.seasonTitle ?: getString(R.string.detail_season_number, args.seasonNumber)
        binding.rvEpisodes.layoutManager = LinearLayoutManager(requireContext())
        binding.isLoading.btnIsLoadingRetry.setOnClickListener(ClickDispatcher(21, this))
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.value.seasonsState.collect { observeEpisodes(it) }
        }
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
        binding.rvEpisodes.adapter = DetailAdapter(episodes.map { episode ->
            DetailAdapter.Row.Line(getString(R.string.detail_episode_line, episode.number, episode.title ?: "")) {
                DetailRows.navigate(this, SeasonMobileFragmentDirections.actionSeasonToPlayer(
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
}
