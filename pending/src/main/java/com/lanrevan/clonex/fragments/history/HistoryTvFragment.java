package com.lanrevan.clonex.fragments.history;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.VerticalGridView;

import com.lanrevan.clonex.R;

import io.sentry.android.replay.f;

import app.core.ConnectionType;
import app.core.ContinueWatchingLoader;
import app.core.Coroutines;
import app.core.EpisodeRepository;
import common.FragmentSupplier;
import common.HistoryTvStateCollector;
import app.core.HomeRowMapper;
import app.core.Interceptors;
import app.core.LazyMode;
import app.core.MediaRowAdapter;
import common.OwnerSupplier;
import app.core.RecyclerAdapter;
import app.core.ThemeUtils;
import app.core.TvLayoutBinding;
import app.core.ViewModelScopes;

import app.core.CJ;
import app.core.JH;
import app.core.cx;
import app.core.fG;
import app.core.t60;

/**
 * History grid for TV on a VerticalGridView. It mirrors the mobile version, with one adapter
 * reused across views.
 */
public final class HistoryTvFragment extends cx {
    public final MediaRowAdapter adapter;
    public TvLayoutBinding binding;
    public final EpisodeRepository viewModel;

    public HistoryTvFragment() {
        adapter = new MediaRowAdapter();
        CJ ownerLazy = ConnectionType.lazy(new FragmentSupplier(0, this), LazyMode.NONE);
        viewModel = new EpisodeRepository(
                t60.a(HomeRowMapper.class),
                new OwnerSupplier(ownerLazy, 0),
                new f(10, this),
                new OwnerSupplier(ownerLazy, 1)
        );
    }

    @Override
    public final View A(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fG.j(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_history_tv, container, false);
        // i always names the view currently being looked up, for the exception below.
        int i = R.id.pb_history;
        ProgressBar progressBar = (ProgressBar) Interceptors.findChildViewById(view, R.id.pb_history);
        if (progressBar != null) {
            i = R.id.tv_history_status;
            TextView textView = (TextView) Interceptors.findChildViewById(view, R.id.tv_history_status);
            if (textView != null) {
                i = R.id.vgv_history;
                VerticalGridView verticalGridView = (VerticalGridView) Interceptors.findChildViewById(view, R.id.vgv_history);
                if (verticalGridView != null) {
                    ConstraintLayout root = (ConstraintLayout) view;
                    // The grid is stored as gridView; B and K read it from there.
                    TvLayoutBinding layoutBinding = new TvLayoutBinding(root, progressBar, textView, verticalGridView, 1);
                    this.binding = layoutBinding;
                    fG.i(root, "getRoot(...)");
                    return root;
                }
            }
        }
        // Thrown only when pb_history, tv_history_status or vgv_history is missing from the
        // layout.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final void B() {
        // The binding must still be set here; adapter.k gets the grid before the binding is
        // nulled.
        TvLayoutBinding layoutBinding = this.binding;
        fG.g(layoutBinding);
        VerticalGridView verticalGridView = layoutBinding.gridView;
        fG.i(verticalGridView, "vgvHistory");
        this.adapter.k(verticalGridView);
        this.binding = null;
        this.Q = true;
    }

    @Override
    public final void G() {
        this.Q = true;
        // Every G call launches a new ContinueWatchingLoader in the view model's scope.
        HomeRowMapper homeRowMapper = (HomeRowMapper) this.viewModel.getValue();
        JH job = homeRowMapper.loadJob;
        // A previous job, if any, gets f(null) first, so loadJob always holds the latest launch.
        if (job != null) {
            job.f(null);
        }
        homeRowMapper.loadJob = Coroutines.launch(ViewModelScopes.getViewModelScope(homeRowMapper), null, 0, new ContinueWatchingLoader(homeRowMapper, null), 3);
    }

    @Override
    public final void K(View view, Bundle savedInstanceState) {
        fG.j(view, "view");
        TvLayoutBinding layoutBinding = this.binding;
        fG.g(layoutBinding);
        RecyclerAdapter recyclerAdapter = this.adapter;
        recyclerAdapter.j();
        VerticalGridView verticalGridView = layoutBinding.gridView;
        verticalGridView.setAdapter(recyclerAdapter);
        // The cast applies before the multiplication, so the fraction is dropped first. For
        // example, 7.5 px becomes 7, and doubled gives 14, not 15.
        verticalGridView.setItemSpacing((int) verticalGridView.getResources().getDimension(R.dimen.home_spacing) * 2);
        Coroutines.launch(ThemeUtils.getCoroutineScope(q()), null, 0, new HistoryTvStateCollector(this, null), 3);
    }
}
