package com.lanrevan.clonex.fragments.genre;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.VerticalGridView;

import com.lanrevan.clonex.R;

import app.core.ConnectionType;
import app.core.Coroutines;
import app.core.EpisodeRepository;
import common.FragmentSupplier;
import common.GenreTvArgs;
import common.GenreTvCollector;
import common.GenreViewModel;
import app.core.Interceptors;
import app.core.ItemDao;
import app.core.LazyMode;
import app.core.LazyValue;
import app.core.MediaRowAdapter;
import app.core.MultiTypeHolder;
import common.OwnerSupplier;
import app.core.RecyclerAdapter;
import app.core.ShowDao;
import app.core.ThemeUtils;
import common.TvFragmentProvider;

import app.core.CJ;
import app.core.cx;
import app.core.fG;
import app.core.t60;

/**
 * Genre screen for TV: the same header plus a VerticalGridView, with one adapter kept across
 * views.
 */
public final class GenreTvFragment extends cx {
    public final LazyValue backCallback;
    public ItemDao binding;
    public final MediaRowAdapter adapter;
    public final MultiTypeHolder navArgs = new MultiTypeHolder(
            t60.a(GenreTvArgs.class), 4, new FragmentSupplier(2, this)
    );
    public final EpisodeRepository viewModel;

    public GenreTvFragment() {
        backCallback = new LazyValue(new TvFragmentProvider(this, 0));
        // A single lazy owner is shared by both OwnerSupplier instances.
        CJ ownerLazy = ConnectionType.lazy(new FragmentSupplier(0, this), LazyMode.NONE);
        viewModel = new EpisodeRepository(
                t60.a(GenreViewModel.class),
                new OwnerSupplier(ownerLazy, 0),
                new TvFragmentProvider(this, 2),
                new OwnerSupplier(ownerLazy, 1)
        );
        adapter = new MediaRowAdapter();
    }

    @Override
    public final View A(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fG.j(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_genre_tv, container, false);
        // i is reassigned before each lookup, so the exception names the view that was missing.
        int i = R.id.is_loading;
        View findChildViewById = Interceptors.findChildViewById(view, R.id.is_loading);
        if (findChildViewById != null) {
            ShowDao bind = ShowDao.bind(findChildViewById);
            i = R.id.tv_genre_name;
            TextView textView = (TextView) Interceptors.findChildViewById(view, R.id.tv_genre_name);
            if (textView != null) {
                i = R.id.vgv_genre;
                VerticalGridView verticalGridView = (VerticalGridView) Interceptors.findChildViewById(view, R.id.vgv_genre);
                if (verticalGridView != null) {
                    ConstraintLayout root = (ConstraintLayout) view;
                    // Unlike the mobile binding, firstView here is the TextView and secondView the
                    // grid. The casts in K depend on this order.
                    ItemDao itemDao = new ItemDao(root, bind, textView, verticalGridView, 5);
                    this.binding = itemDao;
                    fG.i(root, "getRoot(...)");
                    return root;
                }
            }
        }
        // Only reached when one of the three required views is absent from fragment_genre_tv.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final void B() {
        this.Q = true;
        // The binding is dropped here, so K must not run on a stale one.
        this.binding = null;
    }

    @Override
    public final void K(View view, Bundle savedInstanceState) {
        fG.j(view, "view");
        ItemDao itemDao = this.binding;
        fG.g(itemDao);
        String string = o(R.string.genre_header_name, ((GenreTvArgs) navArgs.getValue()).genreName);
        ((TextView) itemDao.firstView).setText(string);
        ItemDao itemDao2 = this.binding;
        fG.g(itemDao2);
        RecyclerAdapter recyclerAdapter = this.adapter;
        recyclerAdapter.j();
        VerticalGridView verticalGridView = (VerticalGridView) itemDao2.secondView;
        verticalGridView.setAdapter(recyclerAdapter);
        // getDimension returns pixels as a float; the cast truncates it, for example 10.5 to 10.
        verticalGridView.setItemSpacing((int) Q().getResources().getDimension(R.dimen.genre_spacing));
        Coroutines.launch(ThemeUtils.getCoroutineScope(q()), null, 0, new GenreTvCollector(this, null), 3);
    }
}
