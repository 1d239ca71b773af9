/*
 * Gives typed access to a ConstraintLayout root holding an included loading layout, a
 * provider-logo image and a RecyclerView. The included layout is exposed through its own binding
 * class. Both inflate overloads finish in bind, which finds each child in order and builds the
 * binding only when all are present. Otherwise bind throws, naming the first missing ID.
 */
package com.lanrevan.clonex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrevan.clonex.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class FragmentHomeMobileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LayoutIsLoadingMobileBinding isLoading;

  @NonNull
  public final ImageView ivProviderLogo;

  @NonNull
  public final RecyclerView rvHome;

  private FragmentHomeMobileBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutIsLoadingMobileBinding isLoading, @NonNull ImageView ivProviderLogo,
      @NonNull RecyclerView rvHome) {
    this.rootView = rootView;
    this.isLoading = isLoading;
    this.ivProviderLogo = ivProviderLogo;
    this.rvHome = rvHome;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeMobileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; a given parent only supplies layout params, and the explicit
    // addView does any attaching.
    View root = inflater.inflate(R.layout.fragment_home_mobile, parent, false);
    // A parent is required when attachToParent is true, since addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeMobileBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.is_loading;
      // Looked up as a plain View because it roots an included layout, which is then wrapped by
      // its own binding class.
      View isLoading = ViewBindings.findChildViewById(rootView, id);
      if (isLoading == null) {
        break missingId;
      }
      // Bound before iv_provider_logo and rv_home are checked, so an exception from this nested
      // bind appears first.
      LayoutIsLoadingMobileBinding binding_isLoading = LayoutIsLoadingMobileBinding.bind(isLoading);

      // Example: if iv_provider_logo is missing, id is R.id.iv_provider_logo at the break, and the
      // message reports that name.
      id = R.id.iv_provider_logo;
      ImageView ivProviderLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivProviderLogo == null) {
        break missingId;
      }

      id = R.id.rv_home;
      RecyclerView rvHome = ViewBindings.findChildViewById(rootView, id);
      if (rvHome == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; other types throw ClassCastException here.
      return new FragmentHomeMobileBinding((ConstraintLayout) rootView, binding_isLoading,
          ivProviderLogo, rvHome);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
