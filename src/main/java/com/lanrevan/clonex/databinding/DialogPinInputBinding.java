/*
 * Binds the dialog_pin_input layout's LinearLayout root and its single EditText, failing with
 * NullPointerException in bind when pin_edit_text cannot be found.
 */
package com.lanrevan.clonex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrevan.clonex.R;

public final class DialogPinInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText pinEditText;

  private DialogPinInputBinding(@NonNull LinearLayout rootView, @NonNull EditText pinEditText) {
    this.rootView = rootView;
    this.pinEditText = pinEditText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPinInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPinInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.dialog_pin_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPinInputBinding bind(@NonNull View rootView) {
    // Breaks out of the block with id set to the view that is missing.
    int id;
    missingId: {
      // With only one required view, the break always leaves id at R.id.pin_edit_text, so the
      // exception message names that entry whenever bind fails on a lookup.
      id = R.id.pin_edit_text;
      EditText pinEditText = ViewBindings.findChildViewById(rootView, id);
      if (pinEditText == null) {
        break missingId;
      }

      return new DialogPinInputBinding((LinearLayout) rootView, pinEditText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
