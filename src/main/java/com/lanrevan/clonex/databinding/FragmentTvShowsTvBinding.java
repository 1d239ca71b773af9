/*
 * Gives typed access to the two views of the fragment_tv_shows_tv layout: a loading block and a
 * leanback VerticalGridView. inflate creates the tree from the layout resource and bind resolves
 * each child by id. bind returns a binding only when both children exist and otherwise throws
 * NullPointerException naming the first missing id.
 */
package com.lanrevan.clonex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.VerticalGridView;

import com.lanrevan.clonex.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentTvShowsTvBinding implements ViewBinding {
    /**
     * Nested binding produced by LayoutIsLoadingTvBinding.bind from the is_loading view.
     */
    public final LayoutIsLoadingTvBinding isLoading;
    private final ConstraintLayout rootView;
    public final VerticalGridView vgvTvShows;

    private FragmentTvShowsTvBinding(ConstraintLayout rootView, LayoutIsLoadingTvBinding isLoading, VerticalGridView vgvTvShows) {
        this.rootView = rootView;
        this.isLoading = isLoading;
        this.vgvTvShows = vgvTvShows;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static FragmentTvShowsTvBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentTvShowsTvBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attaching is left to the step below so that parent can supply layout params without the
        // inflater adding the view; a true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_tv_shows_tv, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentTvShowsTvBinding bind(View rootView) {
        // Lookups run is_loading then vgv_tv_shows, and id keeps the one being tried so the
        // exception names it.
        int id = R.id.is_loading;
        View loadingView = ViewBindings.findChildViewById(rootView, id);
        if (loadingView != null) {
            LayoutIsLoadingTvBinding bind = LayoutIsLoadingTvBinding.bind(loadingView);
            id = R.id.vgv_tv_shows;
            VerticalGridView verticalGridView = (VerticalGridView) ViewBindings.findChildViewById(rootView, id);
            if (verticalGridView != null) {
                return new FragmentTvShowsTvBinding((ConstraintLayout) rootView, bind, verticalGridView);
            }
        }
        // Reached only when a lookup returned null; getResourceName gives a name such as one
        // ending in id/vgv_tv_shows.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
