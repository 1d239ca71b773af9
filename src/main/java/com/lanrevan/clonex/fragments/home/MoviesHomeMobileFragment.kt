package com.lanrevan.clonex.fragments.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.MoviesHomeViewModel
import app.core.collectHomeState
import com.lanrevan.clonex.adapters.AppAdapter
import com.lanrevan.clonex.databinding.FragmentMoviesHomeMobileBinding
import com.lanrevan.clonex.models.Category
import kotlinx.coroutines.launch

/** The phone's movies home: the current provider's rows. */
class MoviesHomeMobileFragment : Fragment() {

    private var _binding: FragmentMoviesHomeMobileBinding? = null
    val binding get() = _binding!!

    @JvmField val viewModel: Lazy<MoviesHomeViewModel> = lazy { ViewModelProvider(this).get(MoviesHomeViewModel::class.java) }

    /** The view model whose content state the collector follows. */
    val uiState: Lazy<MoviesHomeViewModel> get() = viewModel

    val adapter = RowsAdapter(tv = false)

    val movieRecycler: RecyclerView get() = binding.rvMoviesHome

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentMoviesHomeMobileBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        movieRecycler.layoutManager = LinearLayoutManager(requireContext())
        movieRecycler.adapter = adapter.appAdapter
        viewLifecycleOwner.lifecycleScope.launch { collectHomeState() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /** An AppAdapter fed with provider rows, typed for the phone or the TV. */
    class RowsAdapter(private val tv: Boolean) {
        val appAdapter = AppAdapter()

        fun submitList(rows: List<Any?>) {
            appAdapter.submitList(rows.filterIsInstance<Category>().toHomeRows(tv))
        }
    }
}
