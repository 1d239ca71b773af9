/*
 * Dialog that plays a YouTube trailer. newInstance stores the trailer URL in the fragment
 * arguments; onViewCreated reads it back, cuts the video ID out with a regex and, when one is
 * found, ties the player view to the view lifecycle and loads the video once the player reports
 * ready, otherwise dismisses at once. The view binding exists only from onCreateView to
 * onDestroyView, and both the close icon and the root dismiss the dialog.
 */
package com.lanrevan.clonex.fragments.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Lifecycle;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.lanrevan.clonex.databinding.FragmentTrailerBinding;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class TrailerFragment extends DialogFragment {
   private FragmentTrailerBinding _binding;
   @NotNull
   private static final String ARG_TRAILER_URL = "trailer_url";
   @NotNull
   public static final TrailerFragment.Companion Companion = new TrailerFragment.Companion((DefaultConstructorMarker)null);

   /**
    * Throws when called before onCreateView or after onDestroyView, since _binding is null outside
    * that span.
    */
   private final FragmentTrailerBinding getBinding() {
      FragmentTrailerBinding binding = this._binding;
      Intrinsics.checkNotNull(binding);
      return binding;
   }

   public void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Style 1 is DialogFragment.STYLE_NO_TITLE, paired with a translucent theme without a title
      // bar.
      this.setStyle(1, android.R.style.Theme_Translucent_NoTitleBar);
   }

   @Nullable
   public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      // attachToParent is false because the dialog fragment attaches the returned root itself.
      this._binding = FragmentTrailerBinding.inflate(inflater, container, false);
      ConstraintLayout root = this.getBinding().getRoot();
      Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
      return (View)root;
   }

   public void onDestroyView() {
      super.onDestroyView();
      // The player is released before the binding is cleared, because once _binding is null
      // getBinding can no longer reach the view.
      this.getBinding().youtubePlayerView.release();
      this._binding = (FragmentTrailerBinding)null;
   }

   public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(view, "view");
      super.onViewCreated(view, savedInstanceState);
      Bundle arguments = this.getArguments();
      // Missing arguments or a missing key give null here, which extractVideoId passes through so
      // the dialog is dismissed.
      final String videoId = this.extractVideoId(arguments != null ? arguments.getString("trailer_url") : null);
      if (videoId != null) {
         Lifecycle lifecycle = this.getViewLifecycleOwner().getLifecycle();
         YouTubePlayerView youtubePlayerView = this.getBinding().youtubePlayerView;
         Intrinsics.checkNotNullExpressionValue(youtubePlayerView, "youtubePlayerView");
         // Observing the view lifecycle rather than the fragment's lets the player follow the view
         // as it is shown and torn down.
         lifecycle.addObserver(youtubePlayerView);
         YouTubePlayerView playerView = this.getBinding().youtubePlayerView;

         // Loads the trailer as soon as the player is ready
         class LoadVideoListener extends AbstractYouTubePlayerListener {
            private final String videoId;

            LoadVideoListener(String videoId) {
               this.videoId = videoId;
            }

            @Override
            public void onReady(@NotNull YouTubePlayer youTubePlayer) {
               Intrinsics.checkNotNullParameter(youTubePlayer, "youTubePlayer");
               youTubePlayer.loadVideo(this.videoId, 0.0F);
            }
         }

         playerView.addYouTubePlayerListener(new LoadVideoListener(videoId));
      } else {
         // Dismissing does not return from this method, so the click listeners below are still
         // set.
         this.dismiss();
      }

      this.getBinding().ivClose.setOnClickListener(v -> this.dismiss());
      this.getBinding().getRoot().setOnClickListener(v -> this.dismiss());
   }

   private final String extractVideoId(String url) {
      if (url == null) return null;
      
      // The lookbehind needs one of the listed markers right before the ID, and the ID runs until
      // #, &, ? or a newline; watch?v=abc123&t=10 gives abc123 and youtu.be/xyz?si=1 gives xyz.
      String regExp = "(?<=watch\\?v=|/videos/|embed\\/|youtu.be\\/|\\/v\\/|\\/e\\/|watch\\?v%3D|watch\\?feature=player_embedded&v=|%2Fvideos%2F|embed%2F|youtu.be%2F|%2Fv%2F)[^#\\&\\?\\n]*";
      Matcher matcher = Pattern.compile(regExp).matcher(url);
      return matcher.find() ? matcher.group() : null;
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker $constructor_marker) {
         this();
      }

      @NotNull
      public final TrailerFragment newInstance(@NotNull String trailerUrl) {
         Intrinsics.checkNotNullParameter(trailerUrl, "trailerUrl");
         TrailerFragment fragment = new TrailerFragment();
         Bundle bundle = new Bundle();
         bundle.putString("trailer_url", trailerUrl);
         fragment.setArguments(bundle);
         return fragment;
      }
   }
}
