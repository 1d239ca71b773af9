/*
 * Binds the dialog_show_options_mobile layout: a ConstraintLayout root holding five option
 * TextViews, a handlebar ImageView, a poster ImageView, and title and subtitle TextViews. inflate
 * builds the tree from that layout and calls bind, which checks nine ids in a fixed order. bind
 * builds the object only when every id resolves. Callers then read the public final fields to set
 * text, images and click handling; nothing here installs listeners or sets content.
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

public final class DialogShowOptionsMobileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The btn fields are declared as TextView, so any TextView subclass such as Button satisfies the
   * lookup; a view that is not a TextView fails with ClassCastException at the assignment in bind.
   */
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
   * Required like every field here; a layout lacking ic_handlebar makes bind throw before the
   * poster and title are even searched.
   */
  @NonNull
  public final ImageView icHandlebar;

  @NonNull
  public final ImageView ivOptionsShowPoster;

  @NonNull
  public final TextView tvOptionsShowTitle;

  @NonNull
  public final TextView tvShowSubtitle;

  private DialogShowOptionsMobileBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnOptionCancel, @NonNull TextView btnOptionEpisodeOpenTvShow,
      @NonNull TextView btnOptionProgramClear, @NonNull TextView btnOptionShowFavorite,
      @NonNull TextView btnOptionShowWatched, @NonNull ImageView icHandlebar,
      @NonNull ImageView ivOptionsShowPoster, @NonNull TextView tvOptionsShowTitle,
      @NonNull TextView tvShowSubtitle) {
    this.rootView = rootView;
    this.btnOptionCancel = btnOptionCancel;
    this.btnOptionEpisodeOpenTvShow = btnOptionEpisodeOpenTvShow;
    this.btnOptionProgramClear = btnOptionProgramClear;
    this.btnOptionShowFavorite = btnOptionShowFavorite;
    this.btnOptionShowWatched = btnOptionShowWatched;
    this.icHandlebar = icHandlebar;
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
  public static DialogShowOptionsMobileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShowOptionsMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attachToRoot false gives the root the parent's layout
    // params while leaving the decision to attach to attachToParent.
    View root = inflater.inflate(R.layout.dialog_show_options_mobile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShowOptionsMobileBinding bind(@NonNull View rootView) {
    // Breaks out of the block with id set to the first view that is missing.
    int id;
    missingId: {
      // The order of the nine lookups decides which id is reported: with btn_option_cancel present
      // and btn_option_show_favorite and tv_show_subtitle both absent, the fourth lookup breaks
      // and the message names btn_option_show_favorite only.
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

      id = R.id.ic_handlebar;
      ImageView icHandlebar = ViewBindings.findChildViewById(rootView, id);
      if (icHandlebar == null) {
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

      // Arguments follow the constructor's parameter order; since most are TextViews, swapping two
      // of them would still compile but bind the wrong views to the fields.
      return new DialogShowOptionsMobileBinding((ConstraintLayout) rootView, btnOptionCancel,
          btnOptionEpisodeOpenTvShow, btnOptionProgramClear, btnOptionShowFavorite,
          btnOptionShowWatched, icHandlebar, ivOptionsShowPoster, tvOptionsShowTitle,
          tvShowSubtitle);
    }
    // getResourceName yields the full resource name of the failing id, so the message identifies
    // the entry without a numeric lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
