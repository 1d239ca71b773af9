/*
 * Gives typed access to the views of the fragment_season_tv layout, the TV counterpart of the
 * season screen, which uses a leanback HorizontalGridView for episodes. inflate creates the tree
 * and bind resolves the episode grid, the loading block and the title by id, returning a binding
 * only when all three are present. The loading block is exposed as a nested
 * LayoutIsLoadingTvBinding.
 */
package com.lanrevan.clonex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.HorizontalGridView;

import com.lanrevan.clonex.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentSeasonTvBinding implements ViewBinding {
    public final HorizontalGridView hgvEpisodes;
    /**
     * Nested binding for the included is_loading view, produced by LayoutIsLoadingTvBinding.bind
     * during this class's bind.
     */
    public final LayoutIsLoadingTvBinding isLoading;
    private final ConstraintLayout rootView;
    public final TextView tvSeasonTitle;

    private FragmentSeasonTvBinding(ConstraintLayout rootView, HorizontalGridView hgvEpisodes, LayoutIsLoadingTvBinding isLoading, TextView tvSeasonTitle) {
        this.rootView = rootView;
        this.hgvEpisodes = hgvEpisodes;
        this.isLoading = isLoading;
        this.tvSeasonTitle = tvSeasonTitle;
    }

    @Override // ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static FragmentSeasonTvBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentSeasonTvBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false here keeps the inflater from attaching the view while still letting parent
        // supply layout params; attaching then happens below, and needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_season_tv, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentSeasonTvBinding bind(View rootView) {
        // The first missing id stops the search: if hgv_episodes is absent, the later lookups
        // never run and the exception names hgv_episodes.
        int id = R.id.hgv_episodes;
        HorizontalGridView horizontalGridView = (HorizontalGridView) ViewBindings.findChildViewById(rootView, id);
        if (horizontalGridView != null) {
            id = R.id.is_loading;
            View loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView != null) {
                LayoutIsLoadingTvBinding bind = LayoutIsLoadingTvBinding.bind(loadingView);
                id = R.id.tv_season_title;
                TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (textView != null) {
                    // Casting the root to ConstraintLayout throws ClassCastException if the
                    // layout's top view has another type.
                    return new FragmentSeasonTvBinding((ConstraintLayout) rootView, horizontalGridView, bind, textView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
