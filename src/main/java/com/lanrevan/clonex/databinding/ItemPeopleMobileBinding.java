/*
 * Binds the item_people_mobile layout to a holder with its root ConstraintLayout, an ImageView
 * iv_people_image and a TextView tv_people_name. The inflate overloads build the tree and hand it
 * to bind; bind may also be called on an existing root. bind resolves the two children in order
 * and throws on the first missing one, so a holder is only ever created with both views present.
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

public final class ItemPeopleMobileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPeopleImage;

  @NonNull
  public final TextView tvPeopleName;

  private ItemPeopleMobileBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivPeopleImage, @NonNull TextView tvPeopleName) {
    this.rootView = rootView;
    this.ivPeopleImage = ivPeopleImage;
    this.tvPeopleName = tvPeopleName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPeopleMobileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPeopleMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout's root rather than parent; the later
    // addView needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_people_mobile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPeopleMobileBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by ID.
    int id;
    missingId: {
      // The image is looked up before the name, so if both are absent the exception names
      // iv_people_image.
      id = R.id.iv_people_image;
      ImageView ivPeopleImage = ViewBindings.findChildViewById(rootView, id);
      if (ivPeopleImage == null) {
        break missingId;
      }

      id = R.id.tv_people_name;
      TextView tvPeopleName = ViewBindings.findChildViewById(rootView, id);
      if (tvPeopleName == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; a different root type throws
      // ClassCastException.
      return new ItemPeopleMobileBinding((ConstraintLayout) rootView, ivPeopleImage, tvPeopleName);
    }
    // id still holds the failed lookup's ID, and getResourceName turns it into a name of the form
    // package:id/tv_people_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
