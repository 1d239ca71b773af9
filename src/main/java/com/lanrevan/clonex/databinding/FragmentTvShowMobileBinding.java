/*
 * Gives typed access to the views of the fragment_tv_show_mobile layout: a loading block, a banner
 * ImageView and a RecyclerView. Both inflate overloads create the tree from the layout resource
 * and end in bind. bind resolves each child by id in turn and either returns a complete binding or
 * throws NullPointerException naming the first id it could not find. The loading view is wrapped
 * in a nested LayoutIsLoadingMobileBinding.
 */
package com.lanrevan.clonex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrevan.clonex.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentTvShowMobileBinding implements ViewBinding {
    /**
     * Wraps the is_loading view through LayoutIsLoadingMobileBinding.bind, so that block's
     * children are reached from here.
     */
    public final LayoutIsLoadingMobileBinding isLoading;
    public final ImageView ivTvShowBanner;
    public final RecyclerView rvTvShow;
    private final ConstraintLayout rootView;

    private FragmentTvShowMobileBinding(ConstraintLayout rootView, LayoutIsLoadingMobileBinding isLoading, ImageView ivTvShowBanner, RecyclerView rvTvShow) {
        this.rootView = rootView;
        this.isLoading = isLoading;
        this.ivTvShowBanner = ivTvShowBanner;
        this.rvTvShow = rvTvShow;
    }

    @Override // ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static FragmentTvShowMobileBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentTvShowMobileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches by itself; the root is added to parent afterwards only if
        // attachToParent is true, and then parent must not be null.
        View root = inflater.inflate(R.layout.fragment_tv_show_mobile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentTvShowMobileBinding bind(View rootView) {
        // The order is is_loading, iv_tv_show_banner, rv_tv_show. If iv_tv_show_banner alone is
        // missing, id already equals its resource id when the nested checks fall through, so the
        // message names the banner.
        int id = R.id.is_loading;
        View loadingView = ViewBindings.findChildViewById(rootView, id);
        if (loadingView != null) {
            LayoutIsLoadingMobileBinding bind = LayoutIsLoadingMobileBinding.bind(loadingView);
            id = R.id.iv_tv_show_banner;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView != null) {
                id = R.id.rv_tv_show;
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                if (recyclerView != null) {
                    return new FragmentTvShowMobileBinding((ConstraintLayout) rootView, bind, imageView, recyclerView);
                }
            }
        }
        // getResourceName turns the int id into the full resource name, which makes the message
        // readable rather than a bare number.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
