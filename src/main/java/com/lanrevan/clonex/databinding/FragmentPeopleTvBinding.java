/*
 * Wraps fragment_people_tv, exposing the person image, name, a leanback VerticalGridView for the
 * filmography, a Barrier and the included TV loading layout. Both inflate overloads end in bind,
 * which resolves the five child IDs one after another. It builds the instance only when all are
 * found. A missing ID ends in a NullPointerException rather than a null return.
 */
package com.lanrevan.clonex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.VerticalGridView;

import com.lanrevan.clonex.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class FragmentPeopleTvBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier1;

  /**
   * The nested binding for the included loading layout; bind creates it from the view found under
   * is_loading.
   */
  @NonNull
  public final LayoutIsLoadingTvBinding isLoading;

  @NonNull
  public final ImageView ivPeopleImage;

  @NonNull
  public final TextView tvPeopleName;

  @NonNull
  public final VerticalGridView vgvPeopleFilmography;

  private FragmentPeopleTvBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier1,
      @NonNull LayoutIsLoadingTvBinding isLoading, @NonNull ImageView ivPeopleImage,
      @NonNull TextView tvPeopleName, @NonNull VerticalGridView vgvPeopleFilmography) {
    this.rootView = rootView;
    this.barrier1 = barrier1;
    this.isLoading = isLoading;
    this.ivPeopleImage = ivPeopleImage;
    this.tvPeopleName = tvPeopleName;
    this.vgvPeopleFilmography = vgvPeopleFilmography;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPeopleTvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPeopleTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only lets the inflater derive layout parameters for the root;
    // attaching happens afterwards so bind always receives the inflated root rather than the
    // parent.
    View root = inflater.inflate(R.layout.fragment_people_tv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPeopleTvBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.barrier1;
      Barrier barrier1 = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (barrier1 == null) {
        break missingId;
      }

      id = R.id.is_loading;
      // The included layout is found as a plain View and then passed to the nested binding's bind,
      // so the field type differs from the looked-up view type.
      View isLoading = ViewBindings.findChildViewById(rootView, id);
      if (isLoading == null) {
        break missingId;
      }
      LayoutIsLoadingTvBinding binding_isLoading = LayoutIsLoadingTvBinding.bind(isLoading);

      id = R.id.iv_people_image;
      ImageView ivPeopleImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPeopleImage == null) {
        break missingId;
      }

      id = R.id.tv_people_name;
      TextView tvPeopleName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPeopleName == null) {
        break missingId;
      }

      id = R.id.vgv_people_filmography;
      // Typed casts like this one throw ClassCastException if the view under the ID has a
      // different class, which bypasses the missing-view message below.
      VerticalGridView vgvPeopleFilmography = (VerticalGridView) ViewBindings.findChildViewById(rootView, id);
      if (vgvPeopleFilmography == null) {
        break missingId;
      }

      return new FragmentPeopleTvBinding((ConstraintLayout) rootView, barrier1, binding_isLoading,
          ivPeopleImage, tvPeopleName, vgvPeopleFilmography);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
