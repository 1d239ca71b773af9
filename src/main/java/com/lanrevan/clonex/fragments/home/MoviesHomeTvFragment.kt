package com.lanrevan.clonex.fragments.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.leanback.widget.VerticalGridView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.core.MoviesHomeViewModel
import app.core.collectMovieStateJob
import com.lanrevan.clonex.R
import kotlinx.coroutines.launch

/** The TV's movies home: the current provider's rows. */
class MoviesHomeTvFragment : Fragment() {

    @JvmField val viewModel: Lazy<MoviesHomeViewModel> = lazy { ViewModelProvider(this).get(MoviesHomeViewModel::class.java) }

    val viewModelLazy: Lazy<MoviesHomeViewModel> get() = viewModel

    val moviesAdapter = MoviesHomeMobileFragment.RowsAdapter(tv = true)

    lateinit var rootLayout: ConstraintLayout
    lateinit var progressBar: ProgressBar

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_movies_home_tv, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rootLayout = view as ConstraintLayout
        progressBar = view.findViewById<ProgressBar>(R.id.pb_movies_home)!!
        view.findViewById<VerticalGridView>(R.id.vgv_movies_home)!!.adapter = moviesAdapter.appAdapter
        viewLifecycleOwner.lifecycleScope.launch { collectMovieStateJob(this@MoviesHomeTvFragment) }
    }
}
