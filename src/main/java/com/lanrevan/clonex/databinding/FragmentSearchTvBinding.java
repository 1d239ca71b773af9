/*
 * Gives typed access to the views of the fragment_search_tv layout. inflate builds the tree from
 * the layout resource and passes its root to bind. bind looks up each required child by id and
 * either returns a binding that holds them all or throws. The included loading block is wrapped in
 * its own LayoutIsLoadingTvBinding rather than kept as a bare view. Every field is final and set
 * once in the private constructor.
 */
package com.lanrevan.clonex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.SearchEditText;
import androidx.leanback.widget.VerticalGridView;

import com.lanrevan.clonex.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentSearchTvBinding implements ViewBinding {
    public final ImageView btnSearchClear;
    public final ConstraintLayout clSearch;
    public final SearchEditText etSearch;
    /**
     * Nested binding built from the view with id is_loading, so callers reach that block's
     * children through this object instead of searching for them again.
     */
    public final LayoutIsLoadingTvBinding isLoading;
    private final ConstraintLayout rootView;
    public final VerticalGridView vgvSearch;

    private FragmentSearchTvBinding(ConstraintLayout rootView, ImageView btnSearchClear, ConstraintLayout clSearch, SearchEditText etSearch, LayoutIsLoadingTvBinding isLoading, VerticalGridView vgvSearch) {
        this.rootView = rootView;
        this.btnSearchClear = btnSearchClear;
        this.clSearch = clSearch;
        this.etSearch = etSearch;
        this.isLoading = isLoading;
        this.vgvSearch = vgvSearch;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static FragmentSearchTvBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is inflated with attachToParent false so that parent can still supply layout
     * params, and the root is added by hand only when asked; when attachToParent is true, parent
     * must not be null because addView is called on it.
     */
    public static FragmentSearchTvBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_search_tv, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentSearchTvBinding bind(View rootView) {
        // id is reassigned before each lookup, so a miss leaves it naming the view that failed.
        // For example, if cl_search is absent, the checks fall through with id equal to
        // R.id.cl_search and the exception names that view.
        int id = R.id.btn_search_clear;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (imageView != null) {
            id = R.id.cl_search;
            ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (constraintLayout != null) {
                id = R.id.et_search;
                SearchEditText searchEditText = (SearchEditText) ViewBindings.findChildViewById(rootView, id);
                if (searchEditText != null) {
                    id = R.id.is_loading;
                    View loadingView = ViewBindings.findChildViewById(rootView, id);
                    if (loadingView != null) {
                        LayoutIsLoadingTvBinding bind = LayoutIsLoadingTvBinding.bind(loadingView);
                        id = R.id.vgv_search;
                        VerticalGridView verticalGridView = (VerticalGridView) ViewBindings.findChildViewById(rootView, id);
                        if (verticalGridView != null) {
                            // The root is cast only after every child has been found; a root that
                            // is not a ConstraintLayout fails here with ClassCastException.
                            return new FragmentSearchTvBinding((ConstraintLayout) rootView, imageView, constraintLayout, searchEditText, bind, verticalGridView);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
