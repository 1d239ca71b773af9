package com.lanrevan.clonex.fragments.genre;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrevan.clonex.R;

import app.core.ConnectionType;
import app.core.Coroutines;
import app.core.EpisodeRepository;
import common.FragmentSupplier;
import app.core.GenreLifecycleCollector;
import common.GenreMobileArgs;
import common.GenreViewModel;
import app.core.GridSpacingDecoration;
import app.core.Interceptors;
import app.core.ItemDao;
import app.core.LazyMode;
import app.core.LazyValue;
import app.core.MediaRowAdapter;
import app.core.MediaUtils;
import common.MobileFragmentProvider;
import app.core.MultiTypeHolder;
import common.OwnerSupplier;
import app.core.ShowDao;
import app.core.ThemeUtils;

import app.core.CJ;
import app.core.cx;
import app.core.fG;
import app.core.t60;

/**
 * Genre screen for mobile: a header built from the nav args' genreName above a grid of titles. The
 * adapter is created once here, so it outlives every view inflated by A.
 */
public final class GenreMobileFragment extends cx {
    public final LazyValue backCallback;
    public ShowDao binding;
    public final MediaRowAdapter adapter;
    public final MultiTypeHolder navArgs = new MultiTypeHolder(
            t60.a(GenreMobileArgs.class), 4, new FragmentSupplier(1, this)
    );
    public final EpisodeRepository viewModel;

    public GenreMobileFragment() {
        backCallback = new LazyValue(new MobileFragmentProvider(this, 0));
        // Both OwnerSupplier instances share this one lazy value, so they resolve the same owner.
        CJ ownerLazy = ConnectionType.lazy(new FragmentSupplier(0, this), LazyMode.NONE);
        viewModel = new EpisodeRepository(
                t60.a(GenreViewModel.class),
                new OwnerSupplier(ownerLazy, 0),
                new MobileFragmentProvider(this, 2),
                new OwnerSupplier(ownerLazy, 1)
        );
        adapter = new MediaRowAdapter();
    }

    @Override
    public final View A(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fG.j(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_genre_mobile, container, false);
        // i always holds the id about to be looked up, so the exception below names the first
        // missing view.
        int i = R.id.is_loading;
        View findChildViewById = Interceptors.findChildViewById(view, R.id.is_loading);
        if (findChildViewById != null) {
            ItemDao bind = ItemDao.bind(findChildViewById);
            i = R.id.rv_genre;
            RecyclerView recyclerView = (RecyclerView) Interceptors.findChildViewById(view, R.id.rv_genre);
            if (recyclerView != null) {
                i = R.id.tv_genre_name;
                TextView textView = (TextView) Interceptors.findChildViewById(view, R.id.tv_genre_name);
                if (textView != null) {
                    // The inflated layout's root must be a ConstraintLayout, or this cast throws.
                    ConstraintLayout root = (ConstraintLayout) view;
                    // Argument order sets the fields: firstView is the RecyclerView and secondView
                    // the TextView. K casts by that order.
                    ShowDao showDao = new ShowDao(root, bind, recyclerView, textView, 4);
                    this.binding = showDao;
                    fG.i(root, "getRoot(...)");
                    return root;
                }
            }
        }
        // Reached only when a required child is missing; the message carries the full resource
        // name of that id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final void B() {
        this.Q = true;
        // binding is valid only from A until here; K relies on A having set it.
        this.binding = null;
    }

    @Override
    public final void K(View view, Bundle savedInstanceState) {
        fG.j(view, "view");
        ShowDao showDao = this.binding;
        fG.g(showDao);
        ((TextView) showDao.secondView).setText(o(R.string.genre_header_name, ((GenreMobileArgs) navArgs.getValue()).genreName));
        ShowDao showDao2 = this.binding;
        fG.g(showDao2);
        MediaRowAdapter adapter = this.adapter;
        adapter.j();
        RecyclerView recyclerView = (RecyclerView) showDao2.firstView;
        recyclerView.setAdapter(adapter);
        // Each A inflates a new RecyclerView, so each view gets exactly one decoration. 10 dp is
        // converted to pixels for the current density.
        recyclerView.g(new GridSpacingDecoration(MediaUtils.dpToPx(Q(), 10)));
        Coroutines.launch(ThemeUtils.getCoroutineScope(q()), null, 0, new GenreLifecycleCollector(this, null), 3);
    }
}
