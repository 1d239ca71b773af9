/*
 * Holds the views of the item_loading layout: a root ConstraintLayout, the ProgressBar
 * pb_load_more_is_loading and the plain View v_background. Callers either inflate the layout,
 * optionally attaching it to a parent, or hand an existing root straight to bind. Both routes end
 * in bind, which resolves each child by ID and throws rather than return a partly filled holder.
 */
package com.lanrevan.clonex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrevan.clonex.R;

public final class ItemLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar pbLoadMoreIsLoading;

  @NonNull
  public final View vBackground;

  private ItemLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar pbLoadMoreIsLoading, @NonNull View vBackground) {
    this.rootView = rootView;
    this.pbLoadMoreIsLoading = pbLoadMoreIsLoading;
    this.vBackground = vBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes from the XML are not turned into layout
    // params, so whoever adds the root to a container later must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLoadingBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by ID.
    int id;
    missingId: {
      // The progress bar is checked first, so when both children are missing the exception names
      // pb_load_more_is_loading, not v_background.
      id = R.id.pb_load_more_is_loading;
      ProgressBar pbLoadMoreIsLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoadMoreIsLoading == null) {
        break missingId;
      }

      id = R.id.v_background;
      View vBackground = ViewBindings.findChildViewById(rootView, id);
      if (vBackground == null) {
        break missingId;
      }

      return new ItemLoadingBinding((ConstraintLayout) rootView, pbLoadMoreIsLoading,
          vBackground);
    }
    // Reached only through a break, when id still holds the ID of the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
