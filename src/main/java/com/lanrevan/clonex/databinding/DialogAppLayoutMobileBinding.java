/*
 * Holds typed references to the views of the dialog_app_layout_mobile layout under a
 * ConstraintLayout root. Both inflate overloads build the view tree and pass its root to bind.
 * bind resolves the Button, LinearLayout and TextView by id and constructs the object only when
 * all three exist, throwing otherwise.
 */
package com.lanrevan.clonex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrevan.clonex.R;

public final class DialogAppLayoutMobileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnAppLayoutApply;

  @NonNull
  public final LinearLayout llAppLayout;

  @NonNull
  public final TextView tvAppLayoutTitle;

  private DialogAppLayoutMobileBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnAppLayoutApply, @NonNull LinearLayout llAppLayout,
      @NonNull TextView tvAppLayoutTitle) {
    this.rootView = rootView;
    this.btnAppLayoutApply = btnAppLayoutApply;
    this.llAppLayout = llAppLayout;
    this.tvAppLayoutTitle = tvAppLayoutTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAppLayoutMobileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAppLayoutMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens below, and attachToParent
    // true with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.dialog_app_layout_mobile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAppLayoutMobileBinding bind(@NonNull View rootView) {
    // Breaks out of the block with id set to the first view that is missing.
    int id;
    missingId: {
      // The id is set before each lookup, so when btn_app_layout_apply is found but ll_app_layout
      // is not, the break leaves id at R.id.ll_app_layout and the title is never searched.
      id = R.id.btn_app_layout_apply;
      Button btnAppLayoutApply = ViewBindings.findChildViewById(rootView, id);
      if (btnAppLayoutApply == null) {
        break missingId;
      }

      id = R.id.ll_app_layout;
      LinearLayout llAppLayout = ViewBindings.findChildViewById(rootView, id);
      if (llAppLayout == null) {
        break missingId;
      }

      id = R.id.tv_app_layout_title;
      TextView tvAppLayoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAppLayoutTitle == null) {
        break missingId;
      }

      return new DialogAppLayoutMobileBinding((ConstraintLayout) rootView, btnAppLayoutApply,
          llAppLayout, tvAppLayoutTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
