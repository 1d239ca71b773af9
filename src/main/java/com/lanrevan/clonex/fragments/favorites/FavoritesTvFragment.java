/*
 * Shows the favourites on TV as sections in a leanback VerticalGridView, mirroring the phone
 * fragment with its own layout and binding. Its ChannelSource view model reloads the favourites in
 * the view model scope on every resume, after cancelling the previous load. collectFavorites runs
 * in the view's lifecycle scope from onViewCreated. The binding lives only while the view exists,
 * and onDestroyView keeps the adapter for the next view.
 */
package com.lanrevan.clonex.fragments.favorites;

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
import com.lanrevan.clonex.models.Category;

import java.util.List;

import app.core.ChannelSource;
import app.core.FavoritesLoader;
import app.core.FavoritesTvCollectorKt;
import com.lanrevan.clonex.adapters.AppAdapter;
import app.core.TvLayoutBinding;
import app.core.ViewModelFactory;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

public final class FavoritesTvFragment extends Fragment {

    public final Lazy viewModel;
    /**
     * This single adapter outlives each grid view: it is reattached in onViewCreated and detached
     * in onDestroyView.
     */
    public final AppAdapter adapter = new AppAdapter();
    /**
     * Set in onCreateView and cleared in onDestroyView, so reading it outside that window throws.
     */
    public TvLayoutBinding binding;

    public FavoritesTvFragment() {
        // The fragment is the view model's store owner; ViewModelFactory kind 1 builds it.
        viewModel = LazyKt.lazy(() -> new ViewModelProvider(this, new ViewModelFactory(1, this)).get(ChannelSource.class));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favorites_tv, container, false);
        // id follows the lookup in progress, so the thrown message names the first view not found.
        int id = R.id.pb_favorites;
        ProgressBar pbFavorites = (ProgressBar) ViewBindings.findChildViewById(view, R.id.pb_favorites);
        if (pbFavorites != null) {
            id = R.id.tv_favorites_status;
            TextView tvFavoritesStatus = (TextView) ViewBindings.findChildViewById(view, R.id.tv_favorites_status);
            if (tvFavoritesStatus != null) {
                id = R.id.vgv_favorites;
                VerticalGridView vgvFavorites = (VerticalGridView) ViewBindings.findChildViewById(view, R.id.vgv_favorites);
                if (vgvFavorites != null) {
                    ConstraintLayout root = (ConstraintLayout) view;
                    binding = new TvLayoutBinding(root, pbFavorites, tvFavoritesStatus, vgvFavorites, 0);
                    return root;
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        TvLayoutBinding b = binding;
        VerticalGridView vg = b.listView;
        adapter.saveScrollStates(vg);
        // Scroll states are saved first, because afterwards the grid no longer has the adapter.
        // Detaching lets the old grid be released while the adapter lives on.
        vg.setAdapter(null);
        binding = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Recargar la lista cada vez que el usuario vuelve a esta pantalla
        ChannelSource loader = (ChannelSource) viewModel.getValue();
        Job job = loader.loadJob;
        // Any earlier load is cancelled so that two loads never run together.
        if (job != null) {
            job.cancel(null);
        }
        // The view model scope keeps this load alive across view rebuilds until the view model is
        // cleared.
        loader.loadJob = BuildersKt.launch(ViewModelKt.getViewModelScope(loader), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new FavoritesLoader(loader).load(continuation));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        TvLayoutBinding b = binding;
        AppAdapter f = adapter;
        f.prepare();
        VerticalGridView vg = b.listView;
        vg.setAdapter(f);
        // The cast applies before the multiplication: a 12.5 px dimension becomes 12, then 24 px
        // of spacing.
        vg.setItemSpacing((int) vg.getResources().getDimension(R.dimen.home_spacing) * 2);

        // Runs in the view lifecycle scope, so collection ends when the view is destroyed.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> FavoritesTvCollectorKt.collectFavorites(this, continuation));
    }

    // Añade la sección solo si tiene elementos
    public static void addSection(List sections, String title, String categoryName, List list) {
        // An empty list adds nothing. Otherwise one Category is appended at the end of sections,
        // so the order of calls sets the order of the sections, and a null list throws a
        // NullPointerException.
        if (!list.isEmpty()) {
            Category category = new Category(title, list);
            category.setSlug(categoryName);
            sections.add(category);
        }
    }
}
