package com.lanrevan.clonex.fragments.history;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrevan.clonex.R;

import io.sentry.android.replay.f;

import app.core.ConnectionType;
import app.core.ContinueWatchingLoader;
import app.core.Coroutines;
import app.core.EpisodeRepository;
import common.FragmentSupplier;
import app.core.GridSpacingDecoration;
import app.core.HistoryStateCollector;
import app.core.HomeRowMapper;
import app.core.Interceptors;
import app.core.LazyMode;
import app.core.MediaRowAdapter;
import app.core.MediaUtils;
import app.core.MobileLayoutBinding;
import common.OwnerSupplier;
import app.core.RecyclerAdapter;
import app.core.ThemeUtils;
import app.core.ViewModelScopes;

import app.core.CJ;
import app.core.JH;
import app.core.cx;
import app.core.fG;
import app.core.t60;

/**
 * History grid for mobile. The adapter is created once and survives view recreation; binding
 * exists only between A and B.
 */
public final class HistoryMobileFragment extends cx {
    public final MediaRowAdapter adapter;
    public MobileLayoutBinding binding;
    public final EpisodeRepository viewModel;

    public HistoryMobileFragment() {
        adapter = new MediaRowAdapter();
        CJ ownerLazy = ConnectionType.lazy(new FragmentSupplier(0, this), LazyMode.NONE);
        viewModel = new EpisodeRepository(
                t60.a(HomeRowMapper.class),
                new OwnerSupplier(ownerLazy, 0),
                new f(9, this),
                new OwnerSupplier(ownerLazy, 1)
        );
    }

    @Override
    public final View A(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fG.j(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_history_mobile, container, false);
        // i tracks the id under lookup so a missing view is reported by name.
        int i = R.id.pb_history;
        ProgressBar progressBar = (ProgressBar) Interceptors.findChildViewById(view, R.id.pb_history);
        if (progressBar != null) {
            i = R.id.rv_history;
            RecyclerView recyclerView = (RecyclerView) Interceptors.findChildViewById(view, R.id.rv_history);
            if (recyclerView != null) {
                i = R.id.tv_history_status;
                TextView textView = (TextView) Interceptors.findChildViewById(view, R.id.tv_history_status);
                if (textView != null) {
                    i = R.id.tv_history_title;
                    // tv_history_title is only checked for presence and is not stored in the
                    // binding.
                    if (((TextView) Interceptors.findChildViewById(view, R.id.tv_history_title)) != null) {
                        ConstraintLayout root = (ConstraintLayout) view;
                        MobileLayoutBinding layoutBinding = new MobileLayoutBinding(root, progressBar, recyclerView, textView, 1);
                        this.binding = layoutBinding;
                        fG.i(root, "getRoot(...)");
                        return root;
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final void B() {
        // This needs the binding, so it fails if A did not complete. adapter.k gets the
        // RecyclerView before the reference is dropped, so this order must stay.
        MobileLayoutBinding layoutBinding = this.binding;
        fG.g(layoutBinding);
        RecyclerView recyclerView = layoutBinding.recyclerView;
        fG.i(recyclerView, "rvHistory");
        this.adapter.k(recyclerView);
        this.binding = null;
        this.Q = true;
    }

    @Override
    public final void G() {
        this.Q = true;
        // Each G call restarts the continue-watching load on the view model.
        HomeRowMapper homeRowMapper = (HomeRowMapper) this.viewModel.getValue();
        JH job = homeRowMapper.loadJob;
        // Any earlier job gets f(null) before loadJob is overwritten, so the field only ever
        // points at the newest load.
        if (job != null) {
            job.f(null);
        }
        // The job runs in the view model's scope, not the view's, so it is not tied to the current
        // view.
        homeRowMapper.loadJob = Coroutines.launch(
                ViewModelScopes.getViewModelScope(homeRowMapper), null, 0,
                new ContinueWatchingLoader(homeRowMapper, null), 3
        );
    }

    @Override
    public final void K(View view, Bundle savedInstanceState) {
        fG.j(view, "view");
        MobileLayoutBinding layoutBinding = this.binding;
        fG.g(layoutBinding);
        RecyclerAdapter recyclerAdapter = this.adapter;
        recyclerAdapter.j();
        RecyclerView recyclerView = layoutBinding.recyclerView;
        recyclerView.setAdapter(recyclerAdapter);
        // 20 dp of spacing is converted to pixels for the current density.
        recyclerView.g(new GridSpacingDecoration(MediaUtils.dpToPx(Q(), 20)));

        Coroutines.launch(
                ThemeUtils.getCoroutineScope(q()), null, 0,
                new HistoryStateCollector(this, null), 3
        );
    }
}
