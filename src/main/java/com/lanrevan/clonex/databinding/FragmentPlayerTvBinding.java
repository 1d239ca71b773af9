/*
 * Wraps fragment_player_tv, giving typed access to a PlayerView, a TV settings view, the included
 * next-episode overlay and a loading FrameLayout with its ProgressBar. Construction runs through
 * bind, reached directly or from inflate. bind resolves five IDs in order, wraps the overlay in
 * its own binding and builds the instance, or throws a NullPointerException naming the first ID
 * not found. The mobile player binding has neither loading view, so code shared between the two
 * cannot rely on them.
 */
package com.lanrevan.clonex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.exoplayer2.ui.PlayerView;
import com.lanrevan.clonex.R;
import com.lanrevan.clonex.fragments.player.settings.PlayerSettingsTvView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class FragmentPlayerTvBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout loadingOverlay;

  @NonNull
  public final OverlayNextEpisodeTvBinding nextEpisodeOverlay;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final PlayerView pvPlayer;

  @NonNull
  public final PlayerSettingsTvView settings;

  private FragmentPlayerTvBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout loadingOverlay, @NonNull OverlayNextEpisodeTvBinding nextEpisodeOverlay,
      @NonNull ProgressBar pbLoading, @NonNull PlayerView pvPlayer,
      @NonNull PlayerSettingsTvView settings) {
    this.rootView = rootView;
    this.loadingOverlay = loadingOverlay;
    this.nextEpisodeOverlay = nextEpisodeOverlay;
    this.pbLoading = pbLoading;
    this.pvPlayer = pvPlayer;
    this.settings = settings;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlayerTvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Callers passing attachToParent true must supply a parent, because addView is invoked on it
   * with no null check.
   */
  @NonNull
  public static FragmentPlayerTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_player_tv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlayerTvBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      // Lookups run in the order of this block; if loading_overlay and pv_player are both absent,
      // the exception names loading_overlay because it is checked first.
      id = R.id.loading_overlay;
      FrameLayout loadingOverlay = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
        break missingId;
      }

      id = R.id.next_episode_overlay;
      View nextEpisodeOverlay = ViewBindings.findChildViewById(rootView, id);
      if (nextEpisodeOverlay == null) {
        break missingId;
      }
      // The overlay View is handed to the nested binding, which the field stores in place of the
      // View.
      OverlayNextEpisodeTvBinding binding_nextEpisodeOverlay = OverlayNextEpisodeTvBinding.bind(nextEpisodeOverlay);

      id = R.id.pb_loading;
      ProgressBar pbLoading = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.pv_player;
      PlayerView pvPlayer = (PlayerView) ViewBindings.findChildViewById(rootView, id);
      if (pvPlayer == null) {
        break missingId;
      }

      id = R.id.settings;
      PlayerSettingsTvView settings = (PlayerSettingsTvView) ViewBindings.findChildViewById(rootView, id);
      if (settings == null) {
        break missingId;
      }

      // Every local here has passed its null check, so each @NonNull field of the new instance is
      // non-null.
      return new FragmentPlayerTvBinding((ConstraintLayout) rootView, loadingOverlay,
          binding_nextEpisodeOverlay, pbLoading, pvPlayer, settings);
    }
    // id still holds the ID that failed, giving a message such as
    // com.lanrevan.clonex:id/pb_loading.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException even though the failure is a missing view, so
    // callers catching it must use that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
