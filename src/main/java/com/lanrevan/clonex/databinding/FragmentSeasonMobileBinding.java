/*
 * Gives typed access to the views of the fragment_season_mobile layout: a loading block, an
 * episode RecyclerView and a season title TextView. Both inflate overloads end in bind, which
 * checks that each child exists before building the binding, so every public field of a returned
 * object is non-null. The loading block is exposed through its own LayoutIsLoadingMobileBinding.
 */
package com.lanrevan.clonex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrevan.clonex.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentSeasonMobileBinding implements ViewBinding {
    /**
     * Built by passing the is_loading view to LayoutIsLoadingMobileBinding.bind, so this holds a
     * binding object rather than a raw View.
     */
    public final LayoutIsLoadingMobileBinding isLoading;
    public final RecyclerView rvEpisodes;
    private final ConstraintLayout rootView;
    public final TextView tvSeasonTitle;

    private FragmentSeasonMobileBinding(ConstraintLayout rootView, LayoutIsLoadingMobileBinding isLoading, RecyclerView rvEpisodes, TextView tvSeasonTitle) {
        this.rootView = rootView;
        this.isLoading = isLoading;
        this.rvEpisodes = rvEpisodes;
        this.tvSeasonTitle = tvSeasonTitle;
    }

    @Override // ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static FragmentSeasonMobileBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentSeasonMobileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // inflate runs with attach false and adds the root afterwards only if attachToParent is
        // set; a null parent is fine unless attachToParent is true, because addView is then called
        // on it.
        View root = inflater.inflate(R.layout.fragment_season_mobile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentSeasonMobileBinding bind(View rootView) {
        // Lookups run in the order is_loading, rv_episodes, tv_season_title, and the first one
        // that is missing ends the search; id always holds the id of the last lookup tried.
        int id = R.id.is_loading;
        View loadingView = ViewBindings.findChildViewById(rootView, id);
        if (loadingView != null) {
            LayoutIsLoadingMobileBinding bind = LayoutIsLoadingMobileBinding.bind(loadingView);
            id = R.id.rv_episodes;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView != null) {
                id = R.id.tv_season_title;
                TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (textView != null) {
                    return new FragmentSeasonMobileBinding((ConstraintLayout) rootView, bind, recyclerView, textView);
                }
            }
        }
        // Reached only when a lookup returned null. The message appends the full resource name of
        // the missing id, such as one ending in id/rv_episodes.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
