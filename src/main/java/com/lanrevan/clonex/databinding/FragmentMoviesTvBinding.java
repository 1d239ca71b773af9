/*
 * Wraps the fragment_movies_tv layout, exposing its root ConstraintLayout, a leanback
 * VerticalGridView of movies and the included TV loading layout as typed fields. Callers get an
 * instance only through inflate or bind. inflate ends in bind, which checks is_loading, then
 * vgv_movies, and throws on the first one missing.
 */
package com.lanrevan.clonex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.VerticalGridView;

import com.lanrevan.clonex.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class FragmentMoviesTvBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LayoutIsLoadingTvBinding isLoading;

  @NonNull
  public final VerticalGridView vgvMovies;

  private FragmentMoviesTvBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutIsLoadingTvBinding isLoading, @NonNull VerticalGridView vgvMovies) {
    this.rootView = rootView;
    this.isLoading = isLoading;
    this.vgvMovies = vgvMovies;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root view that bind received, narrowed to ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static FragmentMoviesTvBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no parent-derived layout parameters and is
    // returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMoviesTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_movies_tv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMoviesTvBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.is_loading;
      View isLoading = ViewBindings.findChildViewById(rootView, id);
      if (isLoading == null) {
        break missingId;
      }
      LayoutIsLoadingTvBinding binding_isLoading = LayoutIsLoadingTvBinding.bind(isLoading);

      id = R.id.vgv_movies;
      // The cast assumes the view with this ID is a VerticalGridView; any other class makes bind
      // fail with ClassCastException instead of the missing-view message.
      VerticalGridView vgvMovies = (VerticalGridView) ViewBindings.findChildViewById(rootView, id);
      if (vgvMovies == null) {
        break missingId;
      }

      // Casting rootView requires the layout's root element to be a ConstraintLayout, even when
      // every child was found.
      return new FragmentMoviesTvBinding((ConstraintLayout) rootView, binding_isLoading, vgvMovies);
    }
    // Reports the ID that was current at the break, e.g. com.lanrevan.clonex:id/vgv_movies.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
