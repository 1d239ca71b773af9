package com.lanrevan.clonex.fragments.events

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.core.EventosRepository
import com.bumptech.glide.Glide
import com.lanrevan.clonex.adapters.AppAdapter
import com.lanrevan.clonex.databinding.FragmentHomeMobileBinding
import com.lanrevan.clonex.fragments.home.toHomeRows
import kotlinx.coroutines.launch

/**
 * The phone's events: EventosRepository's events in rows (the live ones first, then one row per
 * category); an event opens the player as home's live channels do.
 */
class EventsMobileFragment : Fragment() {

    private var binding: FragmentHomeMobileBinding? = null
    private val appAdapter = AppAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentHomeMobileBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = checkNotNull(binding)
        binding.rvHome.layoutManager = LinearLayoutManager(requireContext())
        binding.rvHome.adapter = appAdapter
        Glide.with(this).load(EventosRepository.LOGO_URL).into(binding.ivProviderLogo)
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
            val shown = rows.getOrNull()?.toHomeRows(tv = false).orEmpty()
            if (binding == null) return@launch
            appAdapter.submitList(shown)
            if (shown.isNotEmpty()) {
                loading.root.visibility = View.GONE
            } else {
                loading.pbIsLoading.visibility = View.GONE
                loading.tvIsLoadingError.text = rows.exceptionOrNull()?.message ?: NO_EVENTS
                loading.gIsLoadingRetry.visibility = View.VISIBLE
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding?.rvHome?.adapter = null
        binding = null
    }

    companion object {
        const val NO_EVENTS = "No hay eventos"
    }
}
