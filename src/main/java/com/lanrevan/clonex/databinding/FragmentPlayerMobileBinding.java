/*
 * Wraps fragment_player_mobile, exposing an ExoPlayer PlayerView, a custom settings view and the
 * included next-episode overlay layout through typed fields. inflate creates the tree and calls
 * bind. bind looks up next_episode_overlay, pv_player and settings in that order. It wraps the
 * overlay in its own binding and hands all three, with the root, to the private constructor.
 */
package com.lanrevan.clonex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.exoplayer2.ui.PlayerView;
import com.lanrevan.clonex.R;
import com.lanrevan.clonex.fragments.player.settings.PlayerSettingsMobileView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class FragmentPlayerMobileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the overlay's own binding, not the overlay View; its children are reached through that
   * binding's fields.
   */
  @NonNull
  public final OverlayNextEpisodeMobileBinding nextEpisodeOverlay;

  @NonNull
  public final PlayerView pvPlayer;

  @NonNull
  public final PlayerSettingsMobileView settings;

  private FragmentPlayerMobileBinding(@NonNull ConstraintLayout rootView,
      @NonNull OverlayNextEpisodeMobileBinding nextEpisodeOverlay, @NonNull PlayerView pvPlayer,
      @NonNull PlayerSettingsMobileView settings) {
    this.rootView = rootView;
    this.nextEpisodeOverlay = nextEpisodeOverlay;
    this.pvPlayer = pvPlayer;
    this.settings = settings;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlayerMobileBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate with no parent and no attach, so the root's layout attributes are not
    // resolved against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlayerMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_player_mobile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlayerMobileBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.next_episode_overlay;
      View nextEpisodeOverlay = ViewBindings.findChildViewById(rootView, id);
      if (nextEpisodeOverlay == null) {
        break missingId;
      }
      OverlayNextEpisodeMobileBinding binding_nextEpisodeOverlay = OverlayNextEpisodeMobileBinding.bind(nextEpisodeOverlay);

      id = R.id.pv_player;
      PlayerView pvPlayer = (PlayerView) ViewBindings.findChildViewById(rootView, id);
      if (pvPlayer == null) {
        break missingId;
      }

      id = R.id.settings;
      // The cast fixes the settings view's class to PlayerSettingsMobileView; a view of another
      // class under this ID fails with ClassCastException.
      PlayerSettingsMobileView settings = (PlayerSettingsMobileView) ViewBindings.findChildViewById(rootView, id);
      if (settings == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout with another root type fails here even
      // when all children were found.
      return new FragmentPlayerMobileBinding((ConstraintLayout) rootView, binding_nextEpisodeOverlay,
          pvPlayer, settings);
    }
    // Names the failing ID, e.g. com.lanrevan.clonex:id/pv_player.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
