/*
 * Shows watch history on mobile as a grid backed by a HomeRowMapper view model. onCreateView binds
 * the layout by hand and throws with the resource name of the first view it cannot find. Each
 * onResume cancels the earlier load job and starts loadContinueWatching again, so the history
 * reloads whenever the screen comes back to the front. onViewCreated attaches the fragment-long
 * adapter and starts HistoryStateCollector in the view's lifecycle scope, and onDestroyView saves
 * scroll states before detaching the adapter.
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
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.lanrevan.clonex.R;

import app.core.ContinueWatchingLoaderKt;
import app.core.GridSpacingDecoration;
import app.core.HistoryStateCollector;
import app.core.HomeRowMapper;
import com.lanrevan.clonex.adapters.AppAdapter;
import app.core.MediaUtils;
import app.core.MobileLayoutBinding;
import app.core.ViewModelFactory;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.LazyKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

public final class HistoryMobileFragment extends Fragment {
    public final AppAdapter adapter;
    public MobileLayoutBinding binding;
    /**
     * Raw Lazy, so every read casts its value to HomeRowMapper.
     */
    public final Lazy viewModel;

    public HistoryMobileFragment() {
        adapter = new AppAdapter();
        // The fragment is the view model's store owner; ViewModelFactory kind 4 builds it.
        viewModel = LazyKt.lazy(() -> new ViewModelProvider(this, new ViewModelFactory(4, this)).get(HomeRowMapper.class));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_history_mobile, container, false);
        // i always holds the id being looked up, so the exception below names the view that was
        // missing.
        int i = R.id.pb_history;
        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.pb_history);
        if (progressBar != null) {
            i = R.id.rv_history;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.rv_history);
            if (recyclerView != null) {
                i = R.id.tv_history_status;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.tv_history_status);
                if (textView != null) {
                    i = R.id.tv_history_title;
                    // The title is only checked for presence; the binding does not keep it.
                    if (((TextView) ViewBindings.findChildViewById(view, R.id.tv_history_title)) != null) {
                        ConstraintLayout root = (ConstraintLayout) view;
                        MobileLayoutBinding layoutBinding = new MobileLayoutBinding(root, progressBar, recyclerView, textView, 1);
                        this.binding = layoutBinding;
                        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
                        return root;
                    }
                }
            }
        }
        // Reached only when a lookup returned null, for example naming rv_history when the
        // progress bar exists but the list does not.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        MobileLayoutBinding layoutBinding = this.binding;
        // Throws if the view was destroyed without onCreateView having set binding.
        Intrinsics.checkNotNull(layoutBinding);
        RecyclerView recyclerView = layoutBinding.listView;
        Intrinsics.checkNotNullExpressionValue(recyclerView, "rvHistory");
        // Runs while the list still has the adapter, before it is detached and the binding
        // dropped.
        this.adapter.saveScrollStates(recyclerView);
        recyclerView.setAdapter(null);
        this.binding = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        HomeRowMapper homeRowMapper = (HomeRowMapper) this.viewModel.getValue();
        Job job = homeRowMapper.loadJob;
        // Cancelling the old job keeps at most one load from this path running; two pause-resume
        // cycles leave one live job.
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
        MobileLayoutBinding layoutBinding = this.binding;
        Intrinsics.checkNotNull(layoutBinding);
        AppAdapter recyclerAdapter = this.adapter;
        // prepare runs on the adapter before each new list gets it.
        recyclerAdapter.prepare();
        RecyclerView recyclerView = layoutBinding.listView;
        recyclerView.setAdapter(recyclerAdapter);
        // Each onCreateView inflates a new list, so each gets exactly one 20 dp decoration.
        recyclerView.addItemDecoration(new GridSpacingDecoration(MediaUtils.dpToPx(requireContext(), 20)));

        // Collection is tied to the view's lifecycle and stops when the view is destroyed.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new HistoryStateCollector(this).collectState(continuation));
    }
}
