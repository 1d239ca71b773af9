package com.lanrevan.clonex.fragments.tv_shows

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
import app.core.ChannelViewModel
import app.core.UiState
import app.core.ViewModelFactory
import app.core.gridItems
import app.core.TvShowsCollectCoroutine
import app.core.showLoadState
import com.lanrevan.clonex.adapters.AppAdapter
import com.lanrevan.clonex.database.AppDatabase
import common.AppSettings
import com.lanrevan.clonex.databinding.FragmentTvShowsMobileBinding
import com.lanrevan.clonex.models.TvShow
import kotlinx.coroutines.launch

/** The phone's TV-show grid: the current provider's shows, more pages as the grid reaches its end. */
class TvShowsMobileFragment : Fragment() {
    @JvmField
    val databaseLazy: Lazy<AppDatabase> = lazy { AppDatabase.versionInfo.getDatabaseFor(requireContext(), AppSettings.getCurrentSource().name) }

    @JvmField
    val viewModel: Lazy<ChannelViewModel> =
        createViewModelLazy(ChannelViewModel::class, { viewModelStore }, { ViewModelFactory(23, this) })

    /** Kept across views, so a returning grid shows its shows at once. */
    @JvmField
    val adapter = AppAdapter()

    private var binding: FragmentTvShowsMobileBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentTvShowsMobileBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onDestroyView() {
        super.onDestroyView()
        binding?.rvTvShows?.adapter = null
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = checkNotNull(binding)
        binding.rvTvShows.adapter = adapter
        binding.rvTvShows.addItemDecoration(GridSpacingDecoration(MediaUtils.dpToPx(requireContext(), 10)))
        binding.rvTvShows.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dy > 0 && !recyclerView.canScrollVertically(1)) viewModel.value.loadMore()
            }
        })
        binding.isLoading.btnIsLoadingRetry.setOnClickListener(ClickDispatcher(29, this))
        viewLifecycleOwner.lifecycleScope.launch(block = TvShowsCollectCoroutine(this))
    }

    /** The loading block for [state], and the shows once they are there. */
    fun renderState(state: UiState<List<TvShow>>) {
        val binding = binding ?: return
        val loading = binding.isLoading
        val shows = showLoadState(state, loading.root, loading.pbIsLoading, loading.gIsLoadingRetry, loading.tvIsLoadingError)
        if (shows != null) adapter.submitList(gridItems(shows, tv = false))
    }
}
