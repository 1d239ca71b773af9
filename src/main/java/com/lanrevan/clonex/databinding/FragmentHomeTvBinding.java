/*
 * Gives typed access to a ConstraintLayout root holding an included loading layout, a background
 * image and a leanback VerticalGridView. The included layout is held as its own binding object.
 * bind looks up the children in a fixed order and constructs the binding only after every lookup
 * succeeds. A missing child makes it throw, naming that ID's resource.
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

public final class FragmentHomeTvBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LayoutIsLoadingTvBinding isLoading;

  @NonNull
  public final ImageView ivHomeBackground;

  @NonNull
  public final VerticalGridView vgvHome;

  private FragmentHomeTvBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutIsLoadingTvBinding isLoading, @NonNull ImageView ivHomeBackground,
      @NonNull VerticalGridView vgvHome) {
    this.rootView = rootView;
    this.isLoading = isLoading;
    this.ivHomeBackground = ivHomeBackground;
    this.vgvHome = vgvHome;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeTvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach; the parent, when present, only shapes layout params,
    // and addView does the attaching.
    View root = inflater.inflate(R.layout.fragment_home_tv, parent, false);
    // attachToParent true with a null parent fails at addView, so a parent is needed in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeTvBinding bind(@NonNull View rootView) {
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
      // Runs before the image and grid lookups, so a failure from this nested bind is raised ahead
      // of theirs.
      LayoutIsLoadingTvBinding binding_isLoading = LayoutIsLoadingTvBinding.bind(isLoading);

      id = R.id.iv_home_background;
      ImageView ivHomeBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeBackground == null) {
        break missingId;
      }

      id = R.id.vgv_home;
      // Example: with vgv_home absent, id is R.id.vgv_home at the break, and the exception names
      // vgv_home.
      VerticalGridView vgvHome = ViewBindings.findChildViewById(rootView, id);
      if (vgvHome == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root; another type throws ClassCastException at this cast.
      return new FragmentHomeTvBinding((ConstraintLayout) rootView, binding_isLoading,
          ivHomeBackground, vgvHome);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
