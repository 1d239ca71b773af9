package com.lanrevan.clonex.fragments.favorites;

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

import java.util.List;

import app.core.Category;
import app.core.FavoritesCollector;
import app.core.FavoritesLoader;
import app.core.GridSpacingDecoration;
import app.core.LoadFavoritesCoroutine;
import app.core.MediaRowAdapter;
import app.core.MediaUtils;
import app.core.MobileLayoutBinding;
import app.core.RecyclerAdapter;
import app.core.StoreOwnerProducer;
import app.core.StoreProducer;
import app.core.ThemeUtils;
import app.core.CJ;
import app.core.IJ;
import app.core.JH;
import app.core.Kq;
import app.core.Sr0;
import app.core.cx;
import app.core.eG;
import app.core.hf0;
import app.core.se;
import app.core.t60;
import app.core.v9;
import app.core.zK;

/**
 * Mobile favourites list. View references are held only between A and B, while the adapter and
 * view model outlive them.
 */
public final class FavoritesMobileFragment extends cx {

    public final Kq viewModel;
    public final MediaRowAdapter adapter = new MediaRowAdapter();
    /**
     * Set in A and cleared in B; null whenever no view exists.
     */
    public MobileLayoutBinding binding;

    public FavoritesMobileFragment() {
        f factoryProducer = new f(6, this);
        // El mismo owner perezoso alimenta el store y los extras del ViewModel
        CJ owner = hf0.n(new StoreOwnerProducer(0, this), IJ.NONE);
        se viewModelClass = t60.a(FavoritesLoader.class);
        StoreProducer storeProducer = new StoreProducer(owner, 0);
        StoreProducer extrasProducer = new StoreProducer(owner, 1);
        viewModel = new Kq(viewModelClass, storeProducer, factoryProducer, extrasProducer);
    }

    @Override
    public final View A(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favorites_mobile, container, false);
        // Tracks the view being looked up, so the exception names the first one that is missing.
        int id = R.id.pb_favorites;
        ProgressBar pbFavorites = (ProgressBar) Sr0.g(view, R.id.pb_favorites);
        if (pbFavorites != null) {
            id = R.id.rv_favorites;
            RecyclerView rvFavorites = (RecyclerView) Sr0.g(view, R.id.rv_favorites);
            if (rvFavorites != null) {
                id = R.id.tv_favorites_status;
                TextView tvFavoritesStatus = (TextView) Sr0.g(view, R.id.tv_favorites_status);
                if (tvFavoritesStatus != null) {
                    id = R.id.tv_favorites_title;
                    TextView tvFavoritesTitle = (TextView) Sr0.g(view, R.id.tv_favorites_title);
                    if (tvFavoritesTitle != null) {
                        ConstraintLayout root = (ConstraintLayout) view;
                        binding = new MobileLayoutBinding(root, pbFavorites, rvFavorites, tvFavoritesStatus, 0);
                        return root;
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    @Override
    public final void B() {
        MobileLayoutBinding b = binding;
        RecyclerView rv = b.rvFavorites;
        // Scroll positions are saved into the adapter before the binding is dropped. Once binding
        // is null the RecyclerView can no longer be reached, and the adapter survives until the
        // next K.
        adapter.saveScrollStates(rv);
        // Releasing the binding lets the destroyed view hierarchy be freed while the fragment
        // itself stays alive.
        binding = null;
        // marca la llamada al ciclo de vida como completada
        Q = true;
    }

    @Override
    public final void G() {
        Q = true;
        // Recargar la lista cada vez que el usuario vuelve a esta pantalla
        FavoritesLoader loader = (FavoritesLoader) viewModel.getValue();
        JH job = loader.loadJob;
        // loadJob is null on the first resume. Afterwards, each resume hands the previous job to f
        // before it is replaced by a new one.
        if (job != null) {
            job.f(null);
        }
        loader.loadJob = eG.w(v9.o(loader), null, 0, new LoadFavoritesCoroutine(loader, null), 3);
    }

    @Override
    public final void K(View view, Bundle savedInstanceState) {
        MobileLayoutBinding b = binding;
        RecyclerAdapter f = adapter;
        // The adapter is prepared before it is attached to the list.
        f.prepare();
        RecyclerView rv = b.rvFavorites;
        rv.setAdapter(f);
        // 20dp of grid spacing in pixels, e.g. 60px at density 3.0.
        rv.g(new GridSpacingDecoration(MediaUtils.dpToPx(Q(), 20)));

        // Started in K, so a new collector starts for every view that is created.
        eG.w(ThemeUtils.y(q()), null, 0, new FavoritesCollector(this, null), 3);
    }

    // Añade la sección solo si tiene elementos
    public static void addSection(zK sections, String title, String categoryName, List list) {
        // An empty list adds nothing, so no empty section appears. The list must not be null,
        // since isEmpty is called on it.
        if (!list.isEmpty()) {
            Category category = new Category(title, list);
            // The slug is set after construction, so it is present before the section is added.
            category.slug = categoryName;
            sections.add(category);
        }
    }
}
