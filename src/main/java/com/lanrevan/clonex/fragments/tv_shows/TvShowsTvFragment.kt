package com.lanrevan.clonex.fragments.tv_shows

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import app.core.ChannelViewModel
import app.core.UiState
import app.core.ViewModelFactory
import app.core.gridItems
import app.core.showLoadState
import com.lanrevan.clonex.R
import com.lanrevan.clonex.adapters.AppAdapter
import com.lanrevan.clonex.database.AppDatabase
import common.AppSettings
import com.lanrevan.clonex.databinding.FragmentTvShowsTvBinding
import com.lanrevan.clonex.models.TvShow
import kotlinx.coroutines.launch

/** The TV's show grid: the current provider's shows, more pages as the focus nears the end. */
class TvShowsTvFragment : Fragment() {
    @JvmField
    val databaseLazy: Lazy<AppDatabase> = lazy { AppDatabase.versionInfo.getDatabaseFor(requireContext(), AppSettings.getCurrentSource().name) }

    @JvmField
    val viewModel: Lazy<ChannelViewModel> =
        createViewModelLazy(ChannelViewModel::class, { viewModelStore }, { ViewModelFactory(24, this) })

    @JvmField
    val adapter = AppAdapter()

    private var binding: FragmentTvShowsTvBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentTvShowsTvBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onDestroyView() {
        super.onDestroyView()
        binding?.vgvTvShows?.adapter = null
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = checkNotNull(binding)
        binding.vgvTvShows.adapter = adapter
        binding.vgvTvShows.setNumColumns(COLUMNS)
        binding.vgvTvShows.setItemSpacing(resources.getDimension(R.dimen.genre_spacing).toInt())
        binding.vgvTvShows.setOnChildSelectedListener { _, _, position, _ ->
            if (position >= adapter.itemCount - COLUMNS) viewModel.value.loadMore()
        }
        binding.isLoading.btnIsLoadingRetry.setOnClickListener { viewModel.value.refresh() }
        viewLifecycleOwner.lifecycleScope.launch {
            lifecycle.whenStarted { viewModel.value.uiState.collect { renderState(it) } }
        }
    }

    /** The loading block for [state], and the shows once they are there. */
    fun renderState(state: UiState<List<TvShow>>) {
        val binding = binding ?: return
        val loading = binding.isLoading
        val shows = showLoadState(state, loading.root, loading.pbIsLoading, loading.gIsLoadingRetry, loading.tvIsLoadingError)
        if (shows != null) adapter.submitList(gridItems(shows, tv = true))
    }

    private companion object {
        const val COLUMNS = 5
    }
}
