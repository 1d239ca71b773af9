/*
 * Shows the user's favourites on phones as sections in a RecyclerView. A ChannelSource view model,
 * created lazily with this fragment as its owner, reloads the favourites in its own scope each
 * time the fragment resumes, cancelling any load still running. A collector started from
 * onViewCreated runs in the view's lifecycle scope. The binding exists only between onCreateView
 * and onDestroyView, and addSection builds the section list while leaving out empty groups.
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
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.lanrevan.clonex.R;
import com.lanrevan.clonex.models.Category;

import java.util.List;

import app.core.FavoritesCollector;
import app.core.ChannelSource;
import app.core.FavoritesLoader;
import app.core.GridSpacingDecoration;
import com.lanrevan.clonex.adapters.AppAdapter;
import app.core.MediaUtils;
import app.core.MobileLayoutBinding;
import app.core.ViewModelFactory;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

public final class FavoritesMobileFragment extends Fragment {

    public final Lazy viewModel;
    /**
     * Created together with the fragment, so one adapter serves every view the fragment builds.
     * onDestroyView saves its scroll positions and detaches it rather than discarding it.
     */
    public final AppAdapter adapter = new AppAdapter();
    /**
     * Null before onCreateView and after onDestroyView. onViewCreated and onDestroyView read it
     * assuming a view exists.
     */
    public MobileLayoutBinding binding;

    public FavoritesMobileFragment() {
        // The fragment is the view model's store owner; ViewModelFactory kind 0 builds it.
        viewModel = LazyKt.lazy(() -> new ViewModelProvider(this, new ViewModelFactory(0, this)).get(ChannelSource.class));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favorites_mobile, container, false);
        // id follows the view being looked up, so the exception at the end names the first one
        // missing.
        int id = R.id.pb_favorites;
        ProgressBar pbFavorites = (ProgressBar) ViewBindings.findChildViewById(view, R.id.pb_favorites);
        if (pbFavorites != null) {
            id = R.id.rv_favorites;
            RecyclerView rvFavorites = (RecyclerView) ViewBindings.findChildViewById(view, R.id.rv_favorites);
            if (rvFavorites != null) {
                id = R.id.tv_favorites_status;
                TextView tvFavoritesStatus = (TextView) ViewBindings.findChildViewById(view, R.id.tv_favorites_status);
                if (tvFavoritesStatus != null) {
                    id = R.id.tv_favorites_title;
                    TextView tvFavoritesTitle = (TextView) ViewBindings.findChildViewById(view, R.id.tv_favorites_title);
                    if (tvFavoritesTitle != null) {
                        ConstraintLayout root = (ConstraintLayout) view;
                        // The title view is only checked for presence and is not stored in the
                        // binding.
                        binding = new MobileLayoutBinding(root, pbFavorites, rvFavorites, tvFavoritesStatus, 0);
                        return root;
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        MobileLayoutBinding b = binding;
        RecyclerView rv = b.listView;
        // Scroll positions are saved while the adapter is still attached. The adapter is then
        // detached so it no longer references the old RecyclerView.
        adapter.saveScrollStates(rv);
        rv.setAdapter(null);
        binding = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Recargar la lista cada vez que el usuario vuelve a esta pantalla
        ChannelSource loader = (ChannelSource) viewModel.getValue();
        Job job = loader.loadJob;
        // Cancelling first means only one favourites load runs at a time, even when the user
        // returns to the screen quickly.
        if (job != null) {
            job.cancel(null);
        }
        // Launched in the view model's scope, so the load keeps running while the view is rebuilt
        // and stops when the view model is cleared.
        loader.loadJob = BuildersKt.launch(ViewModelKt.getViewModelScope(loader), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new FavoritesLoader(loader).load(continuation));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        MobileLayoutBinding b = binding;
        AppAdapter f = adapter;
        // prepare runs before the adapter is attached to the list.
        f.prepare();
        RecyclerView rv = b.listView;
        rv.setAdapter(f);
        // 20 dp of grid spacing, converted to pixels for the current screen.
        rv.addItemDecoration(new GridSpacingDecoration(MediaUtils.dpToPx(requireContext(), 20)));

        // The view lifecycle owner's scope is cancelled when the view is destroyed, so this
        // collector ends with the view and not with the fragment.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new FavoritesCollector(this).collect(continuation));
    }

    // Añade la sección solo si tiene elementos
    public static void addSection(List sections, String title, String categoryName, List list) {
        // For example, an empty list leaves sections unchanged, while a list of 3 items appends
        // one Category whose slug is categoryName. A null list throws a NullPointerException.
        if (!list.isEmpty()) {
            Category category = new Category(title, list);
            category.setSlug(categoryName);
            sections.add(category);
        }
    }
}
