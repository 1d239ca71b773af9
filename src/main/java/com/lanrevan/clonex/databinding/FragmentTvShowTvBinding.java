/*
 * Gives typed access to the views of the fragment_tv_show_tv layout, the TV counterpart of the
 * show screen, with a leanback VerticalGridView in place of a RecyclerView. inflate creates the
 * tree and bind looks up the loading block, the banner and the grid by id. It returns a binding
 * only when all three exist and otherwise throws NullPointerException with the missing resource
 * name.
 */
package com.lanrevan.clonex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.VerticalGridView;

import com.lanrevan.clonex.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentTvShowTvBinding implements ViewBinding {
    /**
     * Nested binding for the is_loading view, created by LayoutIsLoadingTvBinding.bind inside this
     * class's bind.
     */
    public final LayoutIsLoadingTvBinding isLoading;
    public final ImageView ivTvShowBanner;
    private final ConstraintLayout rootView;
    public final VerticalGridView vgvTvShow;

    private FragmentTvShowTvBinding(ConstraintLayout rootView, LayoutIsLoadingTvBinding isLoading, ImageView ivTvShowBanner, VerticalGridView vgvTvShow) {
        this.rootView = rootView;
        this.isLoading = isLoading;
        this.ivTvShowBanner = ivTvShowBanner;
        this.vgvTvShow = vgvTvShow;
    }

    @Override // ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static FragmentTvShowTvBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentTvShowTvBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The root is added to parent only when attachToParent is true, which needs parent to be
        // non-null; with false, parent only shapes the layout params.
        View root = inflater.inflate(R.layout.fragment_tv_show_tv, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentTvShowTvBinding bind(View rootView) {
        // id is updated before each lookup, so the throw below always names the check that failed
        // first, in the order is_loading, iv_tv_show_banner, vgv_tv_show.
        int id = R.id.is_loading;
        View loadingView = ViewBindings.findChildViewById(rootView, id);
        if (loadingView != null) {
            LayoutIsLoadingTvBinding bind = LayoutIsLoadingTvBinding.bind(loadingView);
            id = R.id.iv_tv_show_banner;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView != null) {
                id = R.id.vgv_tv_show;
                VerticalGridView verticalGridView = (VerticalGridView) ViewBindings.findChildViewById(rootView, id);
                if (verticalGridView != null) {
                    // A top view that is not a ConstraintLayout causes a ClassCastException here,
                    // even though every child was found.
                    return new FragmentTvShowTvBinding((ConstraintLayout) rootView, bind, imageView, verticalGridView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
