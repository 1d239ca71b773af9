package com.lanrevan.clonex.fragments.events

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.core.EventosRepository
import com.lanrevan.clonex.adapters.AppAdapter
import com.lanrevan.clonex.databinding.FragmentHomeTvBinding
import com.lanrevan.clonex.fragments.home.toHomeRows
import kotlinx.coroutines.launch

/**
 * The TV's events: EventosRepository's events in rows (the live ones first, then one row per
 * category); an event opens the TV player as home's live channels do.
 */
class EventsTvFragment : Fragment() {

    private var binding: FragmentHomeTvBinding? = null
    private val appAdapter = AppAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentHomeTvBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = checkNotNull(binding)
        binding.vgvHome.adapter = appAdapter
        binding.isLoading.btnIsLoadingRetry.setOnClickListener { load() }
        load()
    }

    private fun load() {
        val loading = checkNotNull(binding).isLoading
        loading.root.visibility = View.VISIBLE
        loading.pbIsLoading.visibility = View.VISIBLE
        loading.gIsLoadingRetry.visibility = View.GONE
        viewLifecycleOwner.lifecycleScope.launch {
            val rows = runCatching { EventosRepository.INSTANCE.getHome() }
            val shown = rows.getOrNull()?.toHomeRows(tv = true).orEmpty()
            if (binding == null) return@launch
            appAdapter.submitList(shown)
            if (shown.isNotEmpty()) {
                loading.root.visibility = View.GONE
            } else {
                loading.pbIsLoading.visibility = View.GONE
                loading.tvIsLoadingError.text = rows.exceptionOrNull()?.message ?: EventsMobileFragment.NO_EVENTS
                loading.gIsLoadingRetry.visibility = View.VISIBLE
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding?.vgvHome?.adapter = null
        binding = null
    }
}
