package com.lanrevan.clonex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrevan.clonex.R;

/** Holds the views of R.layout.item_tv_channel_tv: logo, title and live badge. */
public final class ItemTvChannelTvBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivChannelLogo;

  @NonNull
  public final LinearLayout llLiveBadge;

  @NonNull
  public final TextView tvChannelTitle;

  private ItemTvChannelTvBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivChannelLogo,
      @NonNull LinearLayout llLiveBadge, @NonNull TextView tvChannelTitle) {
    this.rootView = rootView;
    this.ivChannelLogo = ivChannelLogo;
    this.llLiveBadge = llLiveBadge;
    this.tvChannelTitle = tvChannelTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTvChannelTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_tv_channel_tv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTvChannelTvBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_channel_logo;
      ImageView ivChannelLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivChannelLogo == null) {
        break missingId;
      }
      id = R.id.ll_live_badge;
      LinearLayout llLiveBadge = ViewBindings.findChildViewById(rootView, id);
      if (llLiveBadge == null) {
        break missingId;
      }
      id = R.id.tv_channel_title;
      TextView tvChannelTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvChannelTitle == null) {
        break missingId;
      }
      return new ItemTvChannelTvBinding((ConstraintLayout) rootView, ivChannelLogo, llLiveBadge,
          tvChannelTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
