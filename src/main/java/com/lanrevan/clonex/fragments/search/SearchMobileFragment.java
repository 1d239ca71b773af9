package com.lanrevan.clonex.fragments.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.lanrevan.clonex.R;

import app.core.ClassReferences;
import app.core.Coroutines;
import app.core.EpisodeRepository;
import app.core.Fragment;
import app.core.FragmentOwnerProducer;
import app.core.GridSpacingDecoration;
import app.core.Interceptors;
import app.core.ItemBinding;
import app.core.ItemDao;
import app.core.JsonTokenUtils;
import app.core.LayoutAxisHost;
import app.core.LazyMode;
import app.core.LazyProvider;
import app.core.LazyValue;
import app.core.MediaRowAdapter;
import app.core.MediaUtils;
import app.core.MovieRepository;
import app.core.RecyclerAdapter;
import app.core.SearchClickListener;
import app.core.SearchEditorActionListener;
import app.core.SearchProducer;
import app.core.SearchSpanSizeLookup;
import app.core.SearchStateCollector;
import app.core.StoreOwnerProducer;
import app.core.ThemeUtils;
import app.core.ToggleListener;

/**
 * Mobile search screen. The binding exists only between onCreateView and B, and every method that
 * reads it depends on that window.
 */
public final class SearchMobileFragment extends Fragment {
    public ItemBinding binding;
    public final LazyValue lazyState;
    public final EpisodeRepository viewModelLazy;
    public boolean scrollToTopOnLoad;
    public MediaRowAdapter resultsAdapter;

    public SearchMobileFragment() {
        lazyState = new LazyValue(new SearchProducer(this, 0));
        SearchProducer factoryProducer = new SearchProducer(this, 2);
        LazyProvider owner = JsonTokenUtils.lazy(new FragmentOwnerProducer(0, this), LazyMode.NONE);
        // The MovieRepository view model is resolved lazily through viewModelLazy, on the first
        // getViewModel call.
        viewModelLazy = new EpisodeRepository(ClassReferences.get(MovieRepository.class), new StoreOwnerProducer(owner, 0), factoryProducer, new StoreOwnerProducer(owner, 1));
        // Placeholder adapter. resetSearch replaces it with a fresh instance for every new search.
        resultsAdapter = new MediaRowAdapter();
    }

    /**
     * Requires a live binding, because it dereferences fragment.binding. Shows the loading layout
     * with its progress bar, hides the group, then swaps in an empty adapter, so old results never
     * appear under the new query.
     */
    public static final void resetSearch(SearchMobileFragment fragment, boolean shouldScrollToTop) {
        ItemBinding itemBinding = fragment.binding;
        ItemDao loading = (ItemDao) itemBinding.isLoading;
        ((ConstraintLayout) loading.root).setVisibility(0);
        ((ProgressBar) loading.progressBar).setVisibility(0);
        ((Group) loading.group).setVisibility(8);
        ((RecyclerView) itemBinding.rvSearch).p0();
        ItemBinding itemBinding2 = fragment.binding;
        MediaRowAdapter mediaRowAdapter = new MediaRowAdapter();
        fragment.resultsAdapter = mediaRowAdapter;
        mediaRowAdapter.prepare();
        ((RecyclerView) itemBinding2.rvSearch).setAdapter(mediaRowAdapter);
        // The flag is kept for later loads. When true, the list is also scrolled to position 0
        // right away.
        fragment.scrollToTopOnLoad = shouldScrollToTop;
        if (shouldScrollToTop) {
            ((RecyclerView) fragment.binding.rvSearch).g0(0);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_mobile, container, false);
        // i tracks the id currently being looked up, so the exception names the first missing
        // child.
        int i = R.id.btn_search_clear;
        ImageView btnSearchClear = (ImageView) Interceptors.findChildViewById(view, R.id.btn_search_clear);
        if (btnSearchClear != null) {
            i = R.id.cl_search;
            ConstraintLayout clSearch = (ConstraintLayout) Interceptors.findChildViewById(view, R.id.cl_search);
            if (clSearch != null) {
                i = R.id.et_search;
                EditText etSearch = (EditText) Interceptors.findChildViewById(view, R.id.et_search);
                if (etSearch != null) {
                    i = R.id.ic_search;
                    ImageView icSearch = (ImageView) Interceptors.findChildViewById(view, R.id.ic_search);
                    if (icSearch != null) {
                        i = R.id.is_loading;
                        View isLoading = Interceptors.findChildViewById(view, R.id.is_loading);
                        if (isLoading != null) {
                            // The is_loading child is bound as its own ItemDao, which resetSearch
                            // uses to toggle the loading state.
                            ItemDao itemDao = ItemDao.bind(isLoading);
                            i = R.id.rv_search;
                            RecyclerView rvSearch = (RecyclerView) Interceptors.findChildViewById(view, R.id.rv_search);
                            if (rvSearch != null) {
                                i = R.id.sw_global_search;
                                SwitchMaterial swGlobalSearch = (SwitchMaterial) Interceptors.findChildViewById(view, R.id.sw_global_search);
                                if (swGlobalSearch != null) {
                                    ConstraintLayout root = (ConstraintLayout) view;
                                    this.binding = new ItemBinding(root, btnSearchClear, etSearch, itemDao, rvSearch, swGlobalSearch, 2);
                                    return root;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required child is absent from fragment_search_mobile.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final void B() {
        this.Q = true;
        // The binding is cleared here. Calling resetSearch or touching binding after this point
        // throws a NullPointerException.
        this.binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        ItemBinding itemBinding = this.binding;
        ((EditText) itemBinding.etSearch).setOnEditorActionListener(new SearchEditorActionListener(0, this));
        ((ImageView) this.binding.btnSearchClear).setOnClickListener(new SearchClickListener(this, 0));
        ((SwitchMaterial) this.binding.swGlobalSearch).setOnCheckedChangeListener(new ToggleListener(2, this));
        ItemBinding itemBinding2 = this.binding;
        RecyclerView recyclerView = (RecyclerView) itemBinding2.rvSearch;
        RecyclerAdapter adapter = this.resultsAdapter;
        // prepare runs before setAdapter, in the same order resetSearch uses.
        adapter.prepare();
        recyclerView.setAdapter(adapter);
        recyclerView.g(new GridSpacingDecoration(MediaUtils.dpToPx(Q(), 10)));
        LayoutAxisHost layoutManager = recyclerView.getLayoutManager();
        // The span size lookup is installed only when the layout manager is a GridLayoutManager.
        // Any other manager is left unchanged.
        GridLayoutManager gridLayoutManager = layoutManager instanceof GridLayoutManager ? (GridLayoutManager) layoutManager : null;
        if (gridLayoutManager != null) {
            gridLayoutManager.K = new SearchSpanSizeLookup(this);
        }
        // The state collector starts last, after the listeners and the results adapter are in
        // place.
        Coroutines.launch(ThemeUtils.getCoroutineScope(q()), null, 0, new SearchStateCollector(this, null), 3);
    }

    /**
     * The first call creates the MovieRepository through viewModelLazy. Later calls return the
     * same instance.
     */
    public final MovieRepository getViewModel() {
        return (MovieRepository) this.viewModelLazy.getValue();
    }
}
