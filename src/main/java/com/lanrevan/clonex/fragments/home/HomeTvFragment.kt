package com.lanrevan.clonex.fragments.home

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.core.AppLayoutSetting
import app.core.ClickDispatcher
import app.core.ContentLoadState
import app.core.HomeFeedSource
import app.core.HomeTvLazyProvider
import app.core.ViewModelFactory
import com.bumptech.glide.Glide
import com.lanrevan.clonex.adapters.AppAdapter
import com.lanrevan.clonex.database.AppDatabase
import com.lanrevan.clonex.databinding.FragmentHomeTvBinding
import com.lanrevan.clonex.models.Category
import com.lanrevan.clonex.models.Movie
import com.lanrevan.clonex.models.TvShow
import com.lanrevan.clonex.providers.Provider
import com.lanrevan.clonex.providers.ProviderRegistry

/** The TV's home: the current provider's rows over the focused item's backdrop. */
class HomeTvFragment : Fragment() {

    private var _binding: FragmentHomeTvBinding? = null
    private val binding get() = _binding!!

    @JvmField val handler = Handler(Looper.getMainLooper())

    private val databaseLazy: Lazy<AppDatabase> = lazy { HomeTvLazyProvider(this, 0).invoke() as AppDatabase }

    @JvmField val viewModel: Lazy<HomeFeedSource> = lazy {
        ViewModelProvider(this, HomeTvLazyProvider(this, 1).invoke() as ViewModelFactory).get(HomeFeedSource::class.java)
    }

    private val appAdapter = AppAdapter()

    fun getDatabase(): AppDatabase = databaseLazy.value

    /** The provider the settings name as current, or null when none of the built ones has that name. */
    fun getProvider(): Provider? =
        ProviderRegistry.providers.firstOrNull { it.name == AppLayoutSetting.CURRENT_PROVIDER.getValue() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentHomeTvBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.vgvHome.adapter = appAdapter
        binding.isLoading.btnIsLoadingRetry.setOnClickListener(ClickDispatcher(6, this))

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
                appAdapter.submitList(state.rows.toHomeRows(tv = true))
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

    /** Shows [url] (the focused item's banner or poster) behind the rows; null clears it. */
    fun updateBackground(url: String?) {
        val background = _binding?.ivHomeBackground ?: return
        Glide.with(this).load(url).centerCrop().into(background)
    }

    /** Shows item [id] of the rows as the selected one (its backdrop), as the header's right press asks (TvKeyListener 0). */
    fun selectItem(id: String, animate: Boolean) {
        when (val item = appAdapter.items.filterIsInstance<Category>().flatMap { it.items }
            .firstOrNull { (it as? Movie)?.id == id || (it as? TvShow)?.id == id }) {
            is Movie -> updateBackground(item.banner ?: item.poster)
            is TvShow -> updateBackground(item.banner ?: item.poster)
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.value.refresh(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        handler.removeCallbacksAndMessages(null)
        _binding?.vgvHome?.adapter = null
        _binding = null
    }
}
