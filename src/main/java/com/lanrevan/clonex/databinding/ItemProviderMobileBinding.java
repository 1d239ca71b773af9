/*
 * Gives typed access to the item_provider_mobile layout: a root ConstraintLayout, the ImageView
 * iv_provider_logo and the TextView tv_provider_name. Both inflate overloads end in bind, which
 * may also be called on an existing root. bind looks up the logo and then the name, building the
 * holder only if both are found and otherwise throwing NullPointerException with the missing ID's
 * resource name.
 */
package com.lanrevan.clonex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrevan.clonex.R;

public final class ItemProviderMobileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivProviderLogo;

  @NonNull
  public final TextView tvProviderName;

  private ItemProviderMobileBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivProviderLogo, @NonNull TextView tvProviderName) {
    this.rootView = rootView;
    this.ivProviderLogo = ivProviderLogo;
    this.tvProviderName = tvProviderName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProviderMobileBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params derived from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProviderMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Fixing attachToRoot to false returns the layout root itself; when attachToParent is true,
    // the branch below adds it to parent, which must then be non-null.
    View root = inflater.inflate(R.layout.item_provider_mobile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProviderMobileBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by ID.
    int id;
    missingId: {
      // The logo is checked before the name, so a layout missing both reports iv_provider_logo.
      id = R.id.iv_provider_logo;
      ImageView ivProviderLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivProviderLogo == null) {
        break missingId;
      }

      id = R.id.tv_provider_name;
      TextView tvProviderName = ViewBindings.findChildViewById(rootView, id);
      if (tvProviderName == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or the cast throws ClassCastException.
      return new ItemProviderMobileBinding((ConstraintLayout) rootView, ivProviderLogo,
          tvProviderName);
    }
    // getResourceName turns the failed ID into text of the form package:id/tv_provider_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
