package com.lanrevan.clonex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrevan.clonex.R;

/** Holds the views of R.layout.fragment_movies_home_mobile: the rows, the spinner and the empty text. */
public final class FragmentMoviesHomeMobileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvMoviesHome;

  @NonNull
  public final TextView emptyText;

  private FragmentMoviesHomeMobileBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView rvMoviesHome, @NonNull TextView emptyText) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.rvMoviesHome = rvMoviesHome;
    this.emptyText = emptyText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMoviesHomeMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_movies_home_mobile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMoviesHomeMobileBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.pb_movies_home;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      id = R.id.rv_movies_home;
      RecyclerView rvMoviesHome = ViewBindings.findChildViewById(rootView, id);
      if (rvMoviesHome == null) {
        break missingId;
      }
      id = R.id.tv_movies_home_empty;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }
      return new FragmentMoviesHomeMobileBinding((ConstraintLayout) rootView, progressBar, rvMoviesHome,
          emptyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
