/*
 * Wraps fragment_people_mobile, giving typed access to a person's image, name text, filmography
 * RecyclerView, a constraint Barrier and the included mobile loading layout. inflate creates the
 * view tree and hands its root to bind. bind looks up the five IDs in a fixed order, wraps
 * is_loading in its own binding, and passes everything to the private constructor. Once built, the
 * instance only holds references, and every field is final and set once.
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
import androidx.recyclerview.widget.RecyclerView;

import com.lanrevan.clonex.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class FragmentPeopleMobileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Barrier is a ConstraintLayout helper whose position follows the views it references; it is
   * bound like any other view and must exist for bind to succeed.
   */
  @NonNull
  public final Barrier barrier1;

  @NonNull
  public final LayoutIsLoadingMobileBinding isLoading;

  @NonNull
  public final ImageView ivPeopleImage;

  @NonNull
  public final RecyclerView rvPeopleFilmography;

  @NonNull
  public final TextView tvPeopleName;

  private FragmentPeopleMobileBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier1, @NonNull LayoutIsLoadingMobileBinding isLoading,
      @NonNull ImageView ivPeopleImage, @NonNull RecyclerView rvPeopleFilmography,
      @NonNull TextView tvPeopleName) {
    this.rootView = rootView;
    this.barrier1 = barrier1;
    this.isLoading = isLoading;
    this.ivPeopleImage = ivPeopleImage;
    this.rvPeopleFilmography = rvPeopleFilmography;
    this.tvPeopleName = tvPeopleName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPeopleMobileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPeopleMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_people_mobile, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPeopleMobileBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      // IDs are checked in this order, so if several views are missing the message names the
      // earliest: with both iv_people_image and tv_people_name absent, the exception reports
      // iv_people_image.
      id = R.id.barrier1;
      Barrier barrier1 = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (barrier1 == null) {
        break missingId;
      }

      id = R.id.is_loading;
      View isLoading = ViewBindings.findChildViewById(rootView, id);
      if (isLoading == null) {
        break missingId;
      }
      LayoutIsLoadingMobileBinding binding_isLoading = LayoutIsLoadingMobileBinding.bind(isLoading);

      id = R.id.iv_people_image;
      ImageView ivPeopleImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPeopleImage == null) {
        break missingId;
      }

      id = R.id.rv_people_filmography;
      RecyclerView rvPeopleFilmography = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvPeopleFilmography == null) {
        break missingId;
      }

      id = R.id.tv_people_name;
      TextView tvPeopleName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPeopleName == null) {
        break missingId;
      }

      return new FragmentPeopleMobileBinding((ConstraintLayout) rootView, barrier1, binding_isLoading,
          ivPeopleImage, rvPeopleFilmography, tvPeopleName);
    }
    // id holds the value last assigned before the break, so getResourceName turns it into the
    // package-qualified name of the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
