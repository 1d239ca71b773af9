package com.lanrevan.clonex.fragments.providers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import com.lanrevan.clonex.R
import androidx.recyclerview.widget.LinearLayoutManager
import app.core.AppLayoutSetting
import app.core.ClickDispatcher
import app.core.SessionItemsState
import app.core.SessionManager
import app.core.SessionViewModel
import com.lanrevan.clonex.databinding.FragmentProvidersTvBinding
import com.lanrevan.clonex.providers.Provider
import com.lanrevan.clonex.providers.ProviderRegistry

/**
 * The graph's start: the session is checked, then the providers (of the language picked, all at
 * first) are listed; picking one saves it as the current provider and opens home.
 */
class ProvidersTvFragment : Fragment() {

    private var _binding: FragmentProvidersTvBinding? = null
    private val binding get() = _binding!!
    val viewModel: SessionViewModel by viewModels()
    private val languages = listOf("Todos") + ProviderRegistry.providers.map { it.language }.distinct()
    private var language: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentProvidersTvBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val adapter = ProvidersAdapter(true) { pick(it) }
        binding.rvProviders.layoutManager = LinearLayoutManager(requireContext())
        binding.rvProviders.adapter = adapter
        binding.sProvidersLanguage.adapter =
            ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, languages)
        binding.sProvidersLanguage.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, v: View?, position: Int, id: Long) {
                val picked = if (position == 0) null else languages[position]
                if (picked != language) {
                    language = picked
                    viewModel.load(language)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        binding.isLoading.btnIsLoadingRetry.setOnClickListener(ClickDispatcher(20, this))
        viewModel.load(language)
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.state.collect { state ->
                val loading = binding.isLoading
                loading.root.visibility = if (state is SessionItemsState.ItemsLoaded) View.GONE else View.VISIBLE
                loading.pbIsLoading.visibility = if (state is SessionItemsState.Loading) View.VISIBLE else View.GONE
                loading.gIsLoadingRetry.visibility = if (state is SessionItemsState.Error) View.VISIBLE else View.GONE
                when (state) {
                    is SessionItemsState.ItemsLoaded -> adapter.submit(state.items)
                    is SessionItemsState.Error -> loading.tvIsLoadingError.text = state.error.message
                    is SessionItemsState.SessionExpired -> SessionManager.handleRejection(
                        requireActivity(),
                        SessionInactiveExceptionMessage.INSTANCE.normalize(state.message),
                    )
                    SessionItemsState.Loading -> Unit
                }
            }
        }
    }

    private fun pick(provider: Provider) {
        AppLayoutSetting.CURRENT_PROVIDER.setValue(provider.name)
        NavHostFragment.findNavController(this).navigate(R.id.action_providers_to_home)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /** The session's items (providersTvCollectTask submits them). */
    val itemsAdapter = app.core.ProviderItemsAdapter()
}
