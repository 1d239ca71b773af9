/*
 * Shows one genre on TV: a header formatted from the nav args' genreName above a five-column
 * leanback grid of titles that a GenreViewModel feeds. The adapter, the args and the view model
 * are tied to the fragment, while binding exists only from onCreateView until onDestroyView.
 * onViewCreated wires the grid, the retry button and a coroutine collector bound to the view's
 * lifecycle, and renderState returns at once when binding is null.
 */
package com.lanrevan.clonex.fragments.genre;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LifecycleOwnerKt;

import com.lanrevan.clonex.adapters.AppAdapter;
import com.lanrevan.clonex.database.AppDatabase;
import common.AppSettings;
import com.lanrevan.clonex.databinding.FragmentGenreTvBinding;

import com.lanrevan.clonex.R;

import java.util.List;

import app.core.ClickDispatcher;
import app.core.GenreLifecycleCollector2;
import app.core.GenreTvArgs;
import app.core.GenreViewModel;
import app.core.ListLoads;
import app.core.UiState;
import app.core.ViewModelFactory;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class GenreTvFragment extends Fragment {
    /**
     * Resolved only on first getValue, and never read in this class; requireContext throws if the
     * fragment is not attached at that moment.
     */
    public final Lazy<AppDatabase> databaseLazy = LazyKt.lazy(() -> AppDatabase.versionInfo.getDatabaseFor(requireContext(), AppSettings.getCurrentSource().getName()));
    public FragmentGenreTvBinding binding;
    public final AppAdapter adapter;
    public final Lazy<GenreTvArgs> args = LazyKt.lazy(() -> GenreTvArgs.fromBundle(requireArguments()));
    public final Lazy<GenreViewModel> viewModel;

    public GenreTvFragment() {
        // The view model lives in the fragment's own store, so it survives view recreation and
        // keeps loaded pages; ViewModelFactory kind 3 builds it.
        viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(GenreViewModel.class),
                this::getViewModelStore, () -> new ViewModelFactory(3, this));
        // One adapter per fragment, reused by every grid that onCreateView inflates.
        adapter = new AppAdapter();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // bind names the first missing view in its exception.
        this.binding = FragmentGenreTvBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // binding is valid only from onCreateView until here; onViewCreated relies on it.
        if (binding != null) binding.vgvGenre.setAdapter(null);
        this.binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        FragmentGenreTvBinding binding = this.binding;
        Intrinsics.checkNotNull(binding);
        binding.tvGenreName.setText(getString(R.string.genre_header_name, args.getValue().genreName));
        binding.vgvGenre.setAdapter(adapter);
        // Five columns also fit the five-item threshold below, so loading starts once focus
        // reaches the last row.
        binding.vgvGenre.setNumColumns(5);
        // getDimension gives pixels as a float; the cast drops the fraction.
        binding.vgvGenre.setItemSpacing((int) requireContext().getResources().getDimension(R.dimen.genre_spacing));
        binding.vgvGenre.setOnChildSelectedListener((parent, child, position, id) -> {
            // With 40 items, selecting position 35 gives 35 >= 35 and calls loadMore, while 34
            // does not; every selection in that range calls it again.
            if (position >= adapter.getItemCount() - 5) viewModel.getValue().loadMore();
        });
        binding.isLoading.btnIsLoadingRetry.setOnClickListener(new ClickDispatcher(3, this));
        // The launch is tied to the view lifecycle, so collection stops when the view is
        // destroyed.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT, new GenreLifecycleCollector2(this));
    }

    /** Shows the loading block for state, and the titles once they are there. */
    public final void renderState(UiState<? extends List<? extends AppAdapter.Item>> state) {
        FragmentGenreTvBinding binding = this.binding;
        if (binding == null) return;
        List<? extends AppAdapter.Item> items = ListLoads.showLoadState(state, binding.isLoading.getRoot(),
                binding.isLoading.pbIsLoading, binding.isLoading.gIsLoadingRetry, binding.isLoading.tvIsLoadingError);
        // The list is submitted only when showLoadState returns one.
        if (items != null) adapter.submitList(ListLoads.gridItems(items, true));
    }
}
