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
import com.lanrevan.clonex.databinding.FragmentGenreMobileBinding;

import com.lanrevan.clonex.R;

import java.util.List;

import app.core.ClickDispatcher;
import app.core.GenreLifecycleCollector;
import app.core.GenreMobileArgs;
import app.core.GenreViewModel;
import app.core.GridSpacingDecoration;
import app.core.ListLoads;
import app.core.MediaUtils;
import app.core.UiState;
import app.core.ViewModelFactory;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Genre screen for mobile: a header built from the nav args' genreName above a grid of titles. The
 * adapter is created once here, so it outlives every view inflated by onCreateView.
 */
public final class GenreMobileFragment extends Fragment {
    public final Lazy<AppDatabase> databaseLazy = LazyKt.lazy(() -> AppDatabase.versionInfo.getDatabaseFor(requireContext(), AppSettings.getCurrentSource().getName()));
    public FragmentGenreMobileBinding binding;
    public final AppAdapter adapter;
    public final Lazy<GenreMobileArgs> args = LazyKt.lazy(() -> GenreMobileArgs.fromBundle(requireArguments()));
    public final Lazy<GenreViewModel> viewModel;

    public GenreMobileFragment() {
        viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(GenreViewModel.class),
                this::getViewModelStore, () -> new ViewModelFactory(2, this));
        adapter = new AppAdapter();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // bind names the first missing view in its exception.
        this.binding = FragmentGenreMobileBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // binding is valid only from onCreateView until here; onViewCreated relies on it.
        if (binding != null) binding.rvGenre.setAdapter(null);
        this.binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        FragmentGenreMobileBinding binding = this.binding;
        Intrinsics.checkNotNull(binding);
        binding.tvGenreName.setText(getString(R.string.genre_header_name, args.getValue().genreName));
        binding.rvGenre.setAdapter(adapter);
        // Each onCreateView inflates a new RecyclerView, so each view gets exactly one decoration.
        // 10 dp is converted to pixels for the current density.
        binding.rvGenre.addItemDecoration(new GridSpacingDecoration(MediaUtils.dpToPx(requireContext(), 10)));
        binding.rvGenre.addOnScrollListener(new androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(androidx.recyclerview.widget.RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0 && !recyclerView.canScrollVertically(1)) viewModel.getValue().loadMore();
            }
        });
        binding.isLoading.btnIsLoadingRetry.setOnClickListener(new ClickDispatcher(2, this));
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT, new GenreLifecycleCollector(this));
    }

    /** Shows the loading block for state, and the titles once they are there. */
    public final void renderState(UiState<? extends List<? extends AppAdapter.Item>> state) {
        FragmentGenreMobileBinding binding = this.binding;
        if (binding == null) return;
        List<? extends AppAdapter.Item> items = ListLoads.showLoadState(state, binding.isLoading.getRoot(),
                binding.isLoading.pbIsLoading, binding.isLoading.gIsLoadingRetry, binding.isLoading.tvIsLoadingError);
        if (items != null) adapter.submitList(ListLoads.gridItems(items, false));
    }
}
