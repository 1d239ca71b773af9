/*
 * Binds the dialog_update_app_mobile layout: a ConstraintLayout root with a Barrier, two Buttons,
 * an ImageView, a ProgressBar and eight TextViews. inflate builds the tree from that layout and
 * passes it to bind. bind resolves all thirteen ids in a fixed order and constructs the binding
 * only when every one exists. Callers set text, visibility and click handling through the final
 * fields; this class only locates views.
 */
package com.lanrevan.clonex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrevan.clonex.R;

public final class DialogUpdateAppMobileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Barrier is a ConstraintLayout helper that positions against other views rather than drawing
   * content, yet bind still requires it, so removing barrier1 from the layout breaks binding.
   */
  @NonNull
  public final Barrier barrier1;

  @NonNull
  public final Button btnUpdate;

  @NonNull
  public final Button btnUpdateCancel;

  @NonNull
  public final ImageView ivUpdateArrow;

  /**
   * Looked up as ProgressBar; the binding only exposes it, leaving its visibility and progress to
   * callers.
   */
  @NonNull
  public final ProgressBar pbUpdateIsLoading;

  @NonNull
  public final TextView tvUpdateCurrentVersion;

  @NonNull
  public final TextView tvUpdateCurrentVersionLabel;

  @NonNull
  public final TextView tvUpdateMessage;

  @NonNull
  public final TextView tvUpdateNewVersion;

  @NonNull
  public final TextView tvUpdateNewVersionLabel;

  @NonNull
  public final TextView tvUpdateReleaseNotes;

  @NonNull
  public final TextView tvUpdateReleaseNotesLabel;

  @NonNull
  public final TextView tvUpdateTitle;

  /**
   * Private so instances come only from bind, which guarantees every argument was found.
   */
  private DialogUpdateAppMobileBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier1, @NonNull Button btnUpdate, @NonNull Button btnUpdateCancel,
      @NonNull ImageView ivUpdateArrow, @NonNull ProgressBar pbUpdateIsLoading,
      @NonNull TextView tvUpdateCurrentVersion, @NonNull TextView tvUpdateCurrentVersionLabel,
      @NonNull TextView tvUpdateMessage, @NonNull TextView tvUpdateNewVersion,
      @NonNull TextView tvUpdateNewVersionLabel, @NonNull TextView tvUpdateReleaseNotes,
      @NonNull TextView tvUpdateReleaseNotesLabel, @NonNull TextView tvUpdateTitle) {
    this.rootView = rootView;
    this.barrier1 = barrier1;
    this.btnUpdate = btnUpdate;
    this.btnUpdateCancel = btnUpdateCancel;
    this.ivUpdateArrow = ivUpdateArrow;
    this.pbUpdateIsLoading = pbUpdateIsLoading;
    this.tvUpdateCurrentVersion = tvUpdateCurrentVersion;
    this.tvUpdateCurrentVersionLabel = tvUpdateCurrentVersionLabel;
    this.tvUpdateMessage = tvUpdateMessage;
    this.tvUpdateNewVersion = tvUpdateNewVersion;
    this.tvUpdateNewVersionLabel = tvUpdateNewVersionLabel;
    this.tvUpdateReleaseNotes = tvUpdateReleaseNotes;
    this.tvUpdateReleaseNotesLabel = tvUpdateReleaseNotesLabel;
    this.tvUpdateTitle = tvUpdateTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateAppMobileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateAppMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when one is given, but attaching is deferred to the check
    // below; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_update_app_mobile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateAppMobileBinding bind(@NonNull View rootView) {
    // Breaks out of the block with id set to the first view that is missing.
    int id;
    missingId: {
      // id is reassigned before each of the thirteen lookups so a break reports the right view;
      // e.g. with barrier1, both buttons and iv_update_arrow present but pb_update_is_loading
      // absent, the fifth lookup breaks and the later eight views are never searched.
      id = R.id.barrier1;
      Barrier barrier1 = ViewBindings.findChildViewById(rootView, id);
      if (barrier1 == null) {
        break missingId;
      }

      id = R.id.btn_update;
      // Declared as Button, so a view at btn_update that is not a Button throws ClassCastException
      // at this assignment instead of returning null.
      Button btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.btn_update_cancel;
      Button btnUpdateCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdateCancel == null) {
        break missingId;
      }

      id = R.id.iv_update_arrow;
      ImageView ivUpdateArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivUpdateArrow == null) {
        break missingId;
      }

      id = R.id.pb_update_is_loading;
      ProgressBar pbUpdateIsLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbUpdateIsLoading == null) {
        break missingId;
      }

      id = R.id.tv_update_current_version;
      TextView tvUpdateCurrentVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateCurrentVersion == null) {
        break missingId;
      }

      id = R.id.tv_update_current_version_label;
      TextView tvUpdateCurrentVersionLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateCurrentVersionLabel == null) {
        break missingId;
      }

      id = R.id.tv_update_message;
      TextView tvUpdateMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateMessage == null) {
        break missingId;
      }

      id = R.id.tv_update_new_version;
      TextView tvUpdateNewVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateNewVersion == null) {
        break missingId;
      }

      id = R.id.tv_update_new_version_label;
      TextView tvUpdateNewVersionLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateNewVersionLabel == null) {
        break missingId;
      }

      id = R.id.tv_update_release_notes;
      TextView tvUpdateReleaseNotes = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateReleaseNotes == null) {
        break missingId;
      }

      id = R.id.tv_update_release_notes_label;
      TextView tvUpdateReleaseNotesLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateReleaseNotesLabel == null) {
        break missingId;
      }

      id = R.id.tv_update_title;
      TextView tvUpdateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all thirteen lookups succeed, and
      // arguments must stay in constructor order; many share the TextView type, so a swap compiles
      // silently.
      return new DialogUpdateAppMobileBinding((ConstraintLayout) rootView, barrier1, btnUpdate,
          btnUpdateCancel, ivUpdateArrow, pbUpdateIsLoading, tvUpdateCurrentVersion,
          tvUpdateCurrentVersionLabel, tvUpdateMessage, tvUpdateNewVersion, tvUpdateNewVersionLabel,
          tvUpdateReleaseNotes, tvUpdateReleaseNotesLabel, tvUpdateTitle);
    }
    // Reached only through a break; the message carries the full resource name of id, so with
    // tv_update_title absent it ends with that entry, the last one checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
