/*
 * Binds the dialog_show_options_tv layout's ConstraintLayout root to eight required children: five
 * option TextViews, a poster ImageView, and title and subtitle TextViews. inflate creates the tree
 * from that layout and hands it to bind, which resolves the ids one after another and returns a
 * binding only if none is missing. The fields are final and set once, so callers configure text,
 * images and listeners on them after binding.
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

public final class DialogShowOptionsTvBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnOptionCancel;

  @NonNull
  public final TextView btnOptionEpisodeOpenTvShow;

  @NonNull
  public final TextView btnOptionProgramClear;

  @NonNull
  public final TextView btnOptionShowFavorite;

  @NonNull
  public final TextView btnOptionShowWatched;

  /**
   * The only ImageView here; the lookup in bind types it as ImageView, so a different view class
   * at iv_options_show_poster fails with ClassCastException.
   */
  @NonNull
  public final ImageView ivOptionsShowPoster;

  @NonNull
  public final TextView tvOptionsShowTitle;

  @NonNull
  public final TextView tvShowSubtitle;

  private DialogShowOptionsTvBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnOptionCancel, @NonNull TextView btnOptionEpisodeOpenTvShow,
      @NonNull TextView btnOptionProgramClear, @NonNull TextView btnOptionShowFavorite,
      @NonNull TextView btnOptionShowWatched, @NonNull ImageView ivOptionsShowPoster,
      @NonNull TextView tvOptionsShowTitle, @NonNull TextView tvShowSubtitle) {
    this.rootView = rootView;
    this.btnOptionCancel = btnOptionCancel;
    this.btnOptionEpisodeOpenTvShow = btnOptionEpisodeOpenTvShow;
    this.btnOptionProgramClear = btnOptionProgramClear;
    this.btnOptionShowFavorite = btnOptionShowFavorite;
    this.btnOptionShowWatched = btnOptionShowWatched;
    this.ivOptionsShowPoster = ivOptionsShowPoster;
    this.tvOptionsShowTitle = tvOptionsShowTitle;
    this.tvShowSubtitle = tvShowSubtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShowOptionsTvBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attaching; the caller is responsible for
    // placing the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShowOptionsTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params; a null parent
    // with attachToParent true fails at addView with NullPointerException.
    View root = inflater.inflate(R.layout.dialog_show_options_tv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShowOptionsTvBinding bind(@NonNull View rootView) {
    // Breaks out of the block with id set to the first view that is missing.
    int id;
    missingId: {
      // Lookups run from cancel through subtitle; e.g. if only tv_options_show_title is absent,
      // the first six succeed, the seventh breaks, and tv_show_subtitle is never checked.
      id = R.id.btn_option_cancel;
      TextView btnOptionCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnOptionCancel == null) {
        break missingId;
      }

      id = R.id.btn_option_episode_open_tv_show;
      TextView btnOptionEpisodeOpenTvShow = ViewBindings.findChildViewById(rootView, id);
      if (btnOptionEpisodeOpenTvShow == null) {
        break missingId;
      }

      id = R.id.btn_option_program_clear;
      TextView btnOptionProgramClear = ViewBindings.findChildViewById(rootView, id);
      if (btnOptionProgramClear == null) {
        break missingId;
      }

      id = R.id.btn_option_show_favorite;
      TextView btnOptionShowFavorite = ViewBindings.findChildViewById(rootView, id);
      if (btnOptionShowFavorite == null) {
        break missingId;
      }

      id = R.id.btn_option_show_watched;
      TextView btnOptionShowWatched = ViewBindings.findChildViewById(rootView, id);
      if (btnOptionShowWatched == null) {
        break missingId;
      }

      id = R.id.iv_options_show_poster;
      ImageView ivOptionsShowPoster = ViewBindings.findChildViewById(rootView, id);
      if (ivOptionsShowPoster == null) {
        break missingId;
      }

      id = R.id.tv_options_show_title;
      TextView tvOptionsShowTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOptionsShowTitle == null) {
        break missingId;
      }

      id = R.id.tv_show_subtitle;
      TextView tvShowSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvShowSubtitle == null) {
        break missingId;
      }

      // Argument order must match the constructor; several are TextViews, so a swap compiles but
      // wires the wrong view to a field.
      return new DialogShowOptionsTvBinding((ConstraintLayout) rootView, btnOptionCancel,
          btnOptionEpisodeOpenTvShow, btnOptionProgramClear, btnOptionShowFavorite,
          btnOptionShowWatched, ivOptionsShowPoster, tvOptionsShowTitle, tvShowSubtitle);
    }
    // Only a break reaches this point, so id always names an absent view and the
    // NullPointerException message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
