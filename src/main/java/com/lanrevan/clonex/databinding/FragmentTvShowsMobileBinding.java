/*
 * Gives typed access to the two views of the fragment_tv_shows_mobile layout: a loading block and
 * a RecyclerView. inflate builds the tree and passes it to bind, which finds is_loading and then
 * rv_tv_shows by id. It returns a binding only when both exist and otherwise throws
 * NullPointerException naming the first missing id.
 */
package com.lanrevan.clonex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrevan.clonex.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentTvShowsMobileBinding implements ViewBinding {
    /**
     * Holds the LayoutIsLoadingMobileBinding made from the is_loading view rather than that view
     * itself.
     */
    public final LayoutIsLoadingMobileBinding isLoading;
    public final RecyclerView rvTvShows;
    private final ConstraintLayout rootView;

    private FragmentTvShowsMobileBinding(ConstraintLayout rootView, LayoutIsLoadingMobileBinding isLoading, RecyclerView rvTvShows) {
        this.rootView = rootView;
        this.isLoading = isLoading;
        this.rvTvShows = rvTvShows;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static FragmentTvShowsMobileBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentTvShowsMobileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is inflated detached and added to parent afterwards only when attachToParent is
        // true, which then requires parent to be non-null.
        View root = inflater.inflate(R.layout.fragment_tv_shows_mobile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentTvShowsMobileBinding bind(View rootView) {
        // If is_loading is missing, rv_tv_shows is never looked up and the message names
        // is_loading.
        int id = R.id.is_loading;
        View loadingView = ViewBindings.findChildViewById(rootView, id);
        if (loadingView != null) {
            LayoutIsLoadingMobileBinding bind = LayoutIsLoadingMobileBinding.bind(loadingView);
            id = R.id.rv_tv_shows;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView != null) {
                // The cast to ConstraintLayout throws ClassCastException if the layout's top view
                // has another type.
                return new FragmentTvShowsMobileBinding((ConstraintLayout) rootView, bind, recyclerView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
