package com.lanrevan.clonex.fragments.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import app.core.MovieRepository
import app.core.UiState
import app.core.ViewModelFactory
import app.core.gridItems
import app.core.showLoadState
import com.lanrevan.clonex.R
import com.lanrevan.clonex.adapters.AppAdapter
import com.lanrevan.clonex.database.AppDatabase
import common.AppSettings
import com.lanrevan.clonex.databinding.FragmentSearchTvBinding
import kotlinx.coroutines.launch

/**
 * The TV search screen: the query box (the keyboard's search action runs it), its clear button and
 * a grid of what the current provider finds; a blank query lists the provider's genres.
 */
class SearchTvFragment : Fragment() {
    @JvmField
    val databaseLazy: Lazy<AppDatabase> = lazy { AppDatabase.versionInfo.getDatabaseFor(requireContext(), AppSettings.getCurrentSource().name) }

    @JvmField
    val viewModel: Lazy<MovieRepository> =
        createViewModelLazy(MovieRepository::class, { viewModelStore }, { ViewModelFactory(18, this) })

    @JvmField
    val adapter = AppAdapter()

    @JvmField
    var binding: FragmentSearchTvBinding? = null

    /** Set by a new query: the grid's focus goes back to its first result when they arrive. */
    private var selectFirstOnLoad = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentSearchTvBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onDestroyView() {
        super.onDestroyView()
        binding?.vgvSearch?.adapter = null
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = checkNotNull(binding)
        binding.etSearch.setOnEditorActionListener { textView, actionId, _ ->
            if (actionId != EditorInfo.IME_ACTION_SEARCH) return@setOnEditorActionListener false
            search(textView.text.toString())
            true
        }
        binding.btnSearchClear.setOnClickListener {
            binding.etSearch.setText("")
            search("")
        }
        binding.vgvSearch.adapter = adapter
        binding.vgvSearch.setNumColumns(COLUMNS)
        binding.vgvSearch.setItemSpacing(resources.getDimension(R.dimen.genre_spacing).toInt())
        binding.vgvSearch.setOnChildSelectedListener { _, _, position, _ ->
            if (position >= adapter.itemCount - COLUMNS) viewModel.value.loadMore()
        }
        binding.isLoading.btnIsLoadingRetry.setOnClickListener {
            viewModel.value.let { it.search(it.query) }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            lifecycle.whenStarted { viewModel.value.state.collect { renderState(it) } }
        }
    }

    private fun search(query: String) {
        selectFirstOnLoad = true
        viewModel.value.search(query)
    }

    /** The loading block for [state], and the results once they are there. */
    fun renderState(state: UiState<List<AppAdapter.Item>>) {
        val binding = binding ?: return
        val loading = binding.isLoading
        val items = showLoadState(state, loading.root, loading.pbIsLoading, loading.gIsLoadingRetry, loading.tvIsLoadingError)
            ?: return
        adapter.submitList(gridItems(items, tv = true))
        if (selectFirstOnLoad && adapter.itemCount > 0) {
            selectFirstOnLoad = false
            // Posted, so the grid has laid out the new results before it moves its focus.
            binding.vgvSearch.post {
                this.binding?.vgvSearch?.setSelectedPosition(0)
            }
        }
    }

    private companion object {
        const val COLUMNS = 5
    }
}
