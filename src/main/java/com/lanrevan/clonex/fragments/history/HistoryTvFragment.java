/*
 * Shows watch history on TV in a leanback vertical grid backed by a HomeRowMapper view model.
 * onCreateView binds the layout by hand and throws with the resource name of the first missing
 * view. Each onResume cancels the earlier load job and starts loadContinueWatching again, so the
 * history reloads whenever the screen returns. onViewCreated attaches the fragment-long adapter
 * and starts HistoryTvStateCollector in the view's lifecycle scope, and onDestroyView saves scroll
 * states before detaching the adapter.
 */
package com.lanrevan.clonex.fragments.history;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.leanback.widget.VerticalGridView;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBindings;

import com.lanrevan.clonex.R;

import app.core.ContinueWatchingLoaderKt;
import common.HistoryTvStateCollector;
import app.core.HomeRowMapper;
import com.lanrevan.clonex.adapters.AppAdapter;
import app.core.TvLayoutBinding;
import app.core.ViewModelFactory;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.LazyKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

public final class HistoryTvFragment extends Fragment {
    public final AppAdapter adapter;
    public TvLayoutBinding binding;
    /**
     * Raw Lazy, so every read casts its value to HomeRowMapper.
     */
    public final Lazy viewModel;

    public HistoryTvFragment() {
        adapter = new AppAdapter();
        // The fragment is the view model's store owner; ViewModelFactory kind 5 builds it.
        viewModel = LazyKt.lazy(() -> new ViewModelProvider(this, new ViewModelFactory(5, this)).get(HomeRowMapper.class));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_history_tv, container, false);
        // i always holds the id being looked up, so the exception below names the view that was
        // missing.
        int i = R.id.pb_history;
        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.pb_history);
        if (progressBar != null) {
            i = R.id.tv_history_status;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.tv_history_status);
            if (textView != null) {
                i = R.id.vgv_history;
                VerticalGridView verticalGridView = (VerticalGridView) ViewBindings.findChildViewById(view, R.id.vgv_history);
                if (verticalGridView != null) {
                    ConstraintLayout root = (ConstraintLayout) view;
                    TvLayoutBinding layoutBinding = new TvLayoutBinding(root, progressBar, textView, verticalGridView, 1);
                    this.binding = layoutBinding;
                    Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
                    return root;
                }
            }
        }
        // Reached only when a lookup returned null, for example naming vgv_history when the other
        // two views exist.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        TvLayoutBinding layoutBinding = this.binding;
        // Throws if the view was destroyed without onCreateView having set binding.
        Intrinsics.checkNotNull(layoutBinding);
        VerticalGridView verticalGridView = layoutBinding.listView;
        Intrinsics.checkNotNullExpressionValue(verticalGridView, "vgvHistory");
        // Runs while the grid still has the adapter, before it is detached and the binding
        // dropped.
        this.adapter.saveScrollStates(verticalGridView);
        verticalGridView.setAdapter(null);
        this.binding = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        HomeRowMapper homeRowMapper = (HomeRowMapper) this.viewModel.getValue();
        Job job = homeRowMapper.loadJob;
        // Cancelling the old job keeps at most one load from this path running at a time.
        if (job != null) {
            job.cancel(null);
        }
        // The view model scope outlives the view, so a load keeps running across view recreation
        // until the next onResume or the view model is cleared.
        homeRowMapper.loadJob = BuildersKt.launch(ViewModelKt.getViewModelScope(homeRowMapper), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> ContinueWatchingLoaderKt.loadContinueWatching(homeRowMapper, continuation));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        TvLayoutBinding layoutBinding = this.binding;
        Intrinsics.checkNotNull(layoutBinding);
        AppAdapter recyclerAdapter = this.adapter;
        // prepare runs on the adapter before each new grid gets it.
        recyclerAdapter.prepare();
        VerticalGridView verticalGridView = layoutBinding.listView;
        verticalGridView.setAdapter(recyclerAdapter);
        // The cast applies before doubling, so a 12.5 px dimension becomes 12 and then 24 px of
        // spacing.
        verticalGridView.setItemSpacing((int) verticalGridView.getResources().getDimension(R.dimen.home_spacing) * 2);
        // Collection is tied to the view's lifecycle and stops when the view is destroyed.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new HistoryTvStateCollector(this).collectState(continuation));
    }
}
