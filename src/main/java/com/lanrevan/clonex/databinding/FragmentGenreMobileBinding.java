/*
 * Gives typed access to a ConstraintLayout root holding an included loading layout, a RecyclerView
 * and a genre-name text view. The included layout is exposed as its own binding object rather than
 * as a raw view. bind finds the children in order and builds the binding only when all are
 * present; otherwise it throws, naming the first missing ID.
 */
package com.lanrevan.clonex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrevan.clonex.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class FragmentGenreMobileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LayoutIsLoadingMobileBinding isLoading;

  @NonNull
  public final RecyclerView rvGenre;

  @NonNull
  public final TextView tvGenreName;

  private FragmentGenreMobileBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutIsLoadingMobileBinding isLoading, @NonNull RecyclerView rvGenre,
      @NonNull TextView tvGenreName) {
    this.rootView = rootView;
    this.isLoading = isLoading;
    this.rvGenre = rvGenre;
    this.tvGenreName = tvGenreName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGenreMobileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGenreMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; a given parent only supplies layout params, and addView below
    // does any attaching.
    View root = inflater.inflate(R.layout.fragment_genre_mobile, parent, false);
    // Requires a non-null parent whenever attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGenreMobileBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.is_loading;
      // Fetched as a plain View because it is the root of an included layout, not a single widget.
      View isLoading = ViewBindings.findChildViewById(rootView, id);
      if (isLoading == null) {
        break missingId;
      }
      // Wrapped before rv_genre and tv_genre_name are looked up, so anything this nested bind
      // throws surfaces ahead of those checks.
      LayoutIsLoadingMobileBinding binding_isLoading = LayoutIsLoadingMobileBinding.bind(isLoading);

      id = R.id.rv_genre;
      RecyclerView rvGenre = ViewBindings.findChildViewById(rootView, id);
      if (rvGenre == null) {
        break missingId;
      }

      id = R.id.tv_genre_name;
      TextView tvGenreName = ViewBindings.findChildViewById(rootView, id);
      if (tvGenreName == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; other types throw ClassCastException here.
      return new FragmentGenreMobileBinding((ConstraintLayout) rootView, binding_isLoading,
          rvGenre, tvGenreName);
    }
    // Only reachable by a break, so id names the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
