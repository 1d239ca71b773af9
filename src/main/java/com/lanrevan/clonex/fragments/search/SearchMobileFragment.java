package com.lanrevan.clonex.fragments.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrevan.clonex.adapters.AppAdapter;
import com.lanrevan.clonex.database.AppDatabase;
import common.AppSettings;
import com.lanrevan.clonex.databinding.FragmentSearchMobileBinding;
import com.lanrevan.clonex.models.Category;

import java.util.List;

import app.core.GridSpacingDecoration;
import app.core.ListLoads;
import app.core.MediaUtils;
import app.core.MovieRepository;
import app.core.SearchStateCollectorKt;
import app.core.ToggleListener;
import app.core.UiState;
import app.core.ViewModelFactory;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Mobile search screen. The binding exists only between onCreateView and onDestroyView, and every
 * method that reads it depends on that window.
 */
public final class SearchMobileFragment extends Fragment {
    public FragmentSearchMobileBinding binding;
    public final Lazy<AppDatabase> databaseLazy;
    public final Lazy<MovieRepository> viewModelLazy;
    public boolean scrollToTopOnLoad;
    public AppAdapter resultsAdapter;

    public SearchMobileFragment() {
        databaseLazy = LazyKt.lazy(() -> AppDatabase.versionInfo.getDatabaseFor(requireContext(), AppSettings.getCurrentSource().getName()));
        // The MovieRepository view model is resolved lazily through viewModelLazy, on the first
        // getViewModel call.
        viewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(MovieRepository.class),
                this::getViewModelStore, () -> new ViewModelFactory(17, this));
        // Placeholder adapter. resetSearch replaces it with a fresh instance for every new search.
        resultsAdapter = new AppAdapter();
    }

    /**
     * Requires a live binding, because it dereferences fragment.binding. Shows the loading layout
     * with its progress bar, hides the retry group, then swaps in an empty adapter, so old results
     * never appear under the new query.
     */
    public static final void resetSearch(SearchMobileFragment fragment, boolean shouldScrollToTop) {
        FragmentSearchMobileBinding itemBinding = fragment.binding;
        itemBinding.isLoading.getRoot().setVisibility(View.VISIBLE);
        itemBinding.isLoading.pbIsLoading.setVisibility(View.VISIBLE);
        itemBinding.isLoading.gIsLoadingRetry.setVisibility(View.GONE);
        itemBinding.rvSearch.stopScroll();
        AppAdapter mediaRowAdapter = new AppAdapter();
        fragment.resultsAdapter = mediaRowAdapter;
        itemBinding.rvSearch.setAdapter(mediaRowAdapter);
        // The flag is kept for later loads. When true, the list is also scrolled to position 0
        // right away.
        fragment.scrollToTopOnLoad = shouldScrollToTop;
        if (shouldScrollToTop) {
            fragment.binding.rvSearch.scrollToPosition(0);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // bind names the first child missing from fragment_search_mobile in its exception.
        this.binding = FragmentSearchMobileBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The binding is cleared here. Calling resetSearch or touching binding after this point
        // throws a NullPointerException.
        if (binding != null) binding.rvSearch.setAdapter(null);
        this.binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentSearchMobileBinding itemBinding = this.binding;
        // The IME search action runs the query, in the mode the global switch shows.
        itemBinding.etSearch.setOnEditorActionListener((textView, actionId, event) -> {
            if (actionId != EditorInfo.IME_ACTION_SEARCH) return false;
            search(textView.getText().toString());
            return true;
        });
        // Clearing the box goes back to the blank query, which lists the genres.
        this.binding.btnSearchClear.setOnClickListener(v -> {
            this.binding.etSearch.setText("");
            search("");
        });
        this.binding.swGlobalSearch.setOnCheckedChangeListener(new ToggleListener(2, this));
        RecyclerView recyclerView = itemBinding.rvSearch;
        recyclerView.setAdapter(this.resultsAdapter);
        recyclerView.addItemDecoration(new GridSpacingDecoration(MediaUtils.dpToPx(requireContext(), 10)));
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // The span size lookup is installed only when the layout manager is a GridLayoutManager.
        // Any other manager is left unchanged: a provider's row (global search) takes the whole width.
        GridLayoutManager gridLayoutManager = layoutManager instanceof GridLayoutManager ? (GridLayoutManager) layoutManager : null;
        if (gridLayoutManager != null) {
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    List<AppAdapter.Item> items = resultsAdapter.getItems();
                    boolean row = position < items.size() && items.get(position) instanceof Category;
                    return row ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0 && !recyclerView.canScrollVertically(1)) getViewModel().loadMore();
            }
        });
        // The state collector starts last, after the listeners and the results adapter are in
        // place.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT, (scope, continuation) -> SearchStateCollectorKt.SearchStateCollector(this, continuation));
    }

    private void search(String query) {
        resetSearch(this, true);
        getViewModel().search(query, binding.swGlobalSearch.isChecked());
    }

    /** Shows the loading block for state, and the results once they are there. */
    public final void renderState(UiState<? extends List<? extends AppAdapter.Item>> state) {
        FragmentSearchMobileBinding binding = this.binding;
        if (binding == null) return;
        List<? extends AppAdapter.Item> items = ListLoads.showLoadState(state, binding.isLoading.getRoot(),
                binding.isLoading.pbIsLoading, binding.isLoading.gIsLoadingRetry, binding.isLoading.tvIsLoadingError);
        if (items == null) return;
        resultsAdapter.submitList(ListLoads.gridItems(items, false));
        if (scrollToTopOnLoad) {
            binding.rvSearch.scrollToPosition(0);
            scrollToTopOnLoad = false;
        }
    }

    /**
     * The first call creates the MovieRepository through viewModelLazy. Later calls return the
     * same instance.
     */
    public final MovieRepository getViewModel() {
        return (MovieRepository) this.viewModelLazy.getValue();
    }
}
