package com.lanrevan.clonex.fragments.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.core.AppLayoutSetting
import app.core.ClickDispatcher
import app.core.ContentLoadState
import app.core.HomeFeedSource
import app.core.ViewModelFactory
import com.bumptech.glide.Glide
import com.lanrevan.clonex.adapters.AppAdapter
import com.lanrevan.clonex.database.AppDatabase
import com.lanrevan.clonex.databinding.FragmentHomeMobileBinding
import com.lanrevan.clonex.providers.Provider
import com.lanrevan.clonex.providers.ProviderRegistry

/** The phone's home: the current provider's rows, with the personal rows in front. */
class HomeMobileFragment : Fragment() {

    private var _binding: FragmentHomeMobileBinding? = null
    private val binding get() = _binding!!

    @JvmField val databaseLazy: Lazy<AppDatabase> = lazy { AppDatabase.getInstance(requireContext()) }

    @JvmField val viewModel: Lazy<HomeFeedSource> = lazy {
        ViewModelProvider(this, ViewModelFactory(6, this)).get(HomeFeedSource::class.java)
    }

    private val appAdapter = AppAdapter()

    /** The provider the settings name as current, or null when none of the built ones has that name. */
    fun getContentProvider(): Provider? =
        ProviderRegistry.providers.firstOrNull { it.name == AppLayoutSetting.CURRENT_PROVIDER.getValue() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentHomeMobileBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.rvHome.layoutManager = LinearLayoutManager(requireContext())
        binding.rvHome.adapter = appAdapter
        getContentProvider()?.let { Glide.with(this).load(it.logo).into(binding.ivProviderLogo) }
        binding.ivProviderLogo.setOnClickListener(ClickDispatcher(4, binding.ivProviderLogo))
        binding.isLoading.btnIsLoadingRetry.setOnClickListener(ClickDispatcher(5, this))

        val feed = viewModel.value.combinedFeed
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            feed.collect { state -> render(state) }
        }
    }

    private fun render(state: Any) {
        val loading = _binding?.isLoading ?: return
        when (state) {
            is ContentLoadState.Loading -> {
                loading.root.visibility = View.VISIBLE
                loading.pbIsLoading.visibility = View.VISIBLE
                loading.gIsLoadingRetry.visibility = View.GONE
            }
            is ContentLoadState.RowsLoaded -> {
                appAdapter.submitList(state.rows.toHomeRows(tv = false))
                loading.root.visibility = View.GONE
            }
            is ContentLoadState.LoadFailed -> {
                loading.root.visibility = View.VISIBLE
                loading.pbIsLoading.visibility = View.GONE
                loading.tvIsLoadingError.text = state.cause.message ?: ""
                loading.gIsLoadingRetry.visibility = View.VISIBLE
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads only when the provider changed or the rows are old (the view model throttles).
        viewModel.value.refresh(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding?.rvHome?.adapter = null
        _binding = null
    }
}
