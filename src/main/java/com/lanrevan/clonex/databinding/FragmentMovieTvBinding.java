/*
 * Gives typed access to a ConstraintLayout root holding an included loading layout, a banner image
 * and a leanback VerticalGridView. The included layout is held as its own binding object. bind
 * finds the children in a fixed order and builds the binding only once every lookup has succeeded.
 * Otherwise it throws, reporting the first missing ID by resource name.
 */
package com.lanrevan.clonex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.VerticalGridView;

import com.lanrevan.clonex.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class FragmentMovieTvBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LayoutIsLoadingTvBinding isLoading;

  @NonNull
  public final ImageView ivMovieBanner;

  @NonNull
  public final VerticalGridView vgvMovie;

  private FragmentMovieTvBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutIsLoadingTvBinding isLoading, @NonNull ImageView ivMovieBanner,
      @NonNull VerticalGridView vgvMovie) {
    this.rootView = rootView;
    this.isLoading = isLoading;
    this.ivMovieBanner = ivMovieBanner;
    this.vgvMovie = vgvMovie;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMovieTvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMovieTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; an optional parent only shapes layout params, and addView
    // below does any attaching.
    View root = inflater.inflate(R.layout.fragment_movie_tv, parent, false);
    // A null parent with attachToParent true fails at addView, so a parent is required in that
    // case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMovieTvBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.is_loading;
      // Fetched as a plain View since it is an included layout's root, then wrapped by
      // LayoutIsLoadingTvBinding.
      View isLoading = ViewBindings.findChildViewById(rootView, id);
      if (isLoading == null) {
        break missingId;
      }
      // Happens before the banner and grid lookups, so an exception from this nested bind comes
      // first.
      LayoutIsLoadingTvBinding binding_isLoading = LayoutIsLoadingTvBinding.bind(isLoading);

      id = R.id.iv_movie_banner;
      // Example: if iv_movie_banner is missing, id equals R.id.iv_movie_banner at the break, and
      // the message names that entry.
      ImageView ivMovieBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivMovieBanner == null) {
        break missingId;
      }

      id = R.id.vgv_movie;
      VerticalGridView vgvMovie = ViewBindings.findChildViewById(rootView, id);
      if (vgvMovie == null) {
        break missingId;
      }

      // Casting requires a ConstraintLayout root; any other type throws ClassCastException.
      return new FragmentMovieTvBinding((ConstraintLayout) rootView, binding_isLoading,
          ivMovieBanner, vgvMovie);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
