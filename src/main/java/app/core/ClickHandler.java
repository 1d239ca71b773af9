/*
 * Handles clicks on a TV show card's trailer control. Clicking with no trailer URL shows a short
 * toast. With a URL and a host context that is a FragmentActivity, it opens a TrailerFragment
 * dialog that receives the URL in its arguments. With a URL and any other context, the click does
 * nothing. An unbound tvShow throws instead of being skipped.
 */
package app.core;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.lanrevan.clonex.adapters.viewholders.TvShowViewHolder;
import com.lanrevan.clonex.fragments.dialogs.TrailerFragment;
import com.lanrevan.clonex.models.TvShow;

import kotlin.jvm.internal.Intrinsics;

/**
 * Click listener for a TvShowViewHolder's trailer action. clickKind 0 and every other value run the same
 * steps.
 */
public final class ClickHandler implements View.OnClickListener
{
   /**
    * Kind 0 and every other value lead to identical steps.
    */
   public final int clickKind;
   public final TvShowViewHolder owner;

   public ClickHandler(TvShowViewHolder card, int clickKind)
   {
      this.clickKind = clickKind;
      this.owner = card;
   }

   @Override
   public final void onClick(View view)
   {
      switch (this.clickKind)
      {
         case 0:
         {
            TvShowViewHolder card = this.owner;
            // This throws if owner is null, naming it as "this$0".
            Intrinsics.checkNotNullParameter(card, "this$0");
            TvShow tvShow = card.tvShow;
            // A null tvShow means the card was never bound. The Kotlin intrinsic throws
            // UninitializedPropertyAccessException, so the following throw null is never reached.
            if (tvShow == null)
            {
               Intrinsics.throwUninitializedPropertyAccessException("tvShow");
               throw null;
            }
            String trailer = tvShow.getTrailer();
            Context context = card.context;
            Object obj = null;
            if (trailer != null)
            {
               // obj stays null unless the context is a FragmentActivity. The cast of null then
               // gives null, and the check below skips both the dialog and the toast.
               if (context instanceof FragmentActivity)
               {
                  obj = context;
               }
               FragmentActivity hostActivity = (FragmentActivity) obj;
               if (hostActivity != null)
               {
                  FragmentManager configSource = hostActivity.getSupportFragmentManager();
                  if (configSource != null)
                  {
                     // The show and its trailer are read again here, and checkNotNull throws if
                     // the trailer has become null since the first read.
                     TvShow currentShow = card.tvShow;
                     if (currentShow == null)
                     {
                        Intrinsics.throwUninitializedPropertyAccessException("tvShow");
                        throw null;
                     }
                     String trailerUrl = currentShow.getTrailer();
                     Intrinsics.checkNotNull(trailerUrl);
                     TrailerFragment trailerFragment = new TrailerFragment();
                     Bundle bundle = new Bundle();
                     // The URL is passed in the fragment's argument bundle under the key
                     // "trailer_url".
                     bundle.putString("trailer_url", trailerUrl);
                     trailerFragment.setArguments(bundle);
                     // The dialog is added to the activity's support fragment manager with the tag
                     // "TrailerFragment".
                     trailerFragment.show(configSource, "TrailerFragment");
                     // Returning here means the break below is reached only on the toast path or
                     // when no activity was found.
                     return;
                  }
               }
            }
            else
            {
               // The toast is shown only when the show has no trailer URL.
               Toast.makeText(context, "Trailer no disponible", Toast.LENGTH_SHORT).show();
            }
            break;
         }
         default:
         {
            // This default branch repeats the kind 0 steps exactly, so any change must be made in
            // both branches.
            TvShowViewHolder card = this.owner;
            Intrinsics.checkNotNullParameter(card, "this$0");
            TvShow tvShow = card.tvShow;
            if (tvShow == null)
            {
               Intrinsics.throwUninitializedPropertyAccessException("tvShow");
               throw null;
            }
            String trailer = tvShow.getTrailer();
            Context context = card.context;
            Object obj = null;
            if (trailer != null)
            {
               if (context instanceof FragmentActivity)
               {
                  obj = context;
               }
               FragmentActivity hostActivity = (FragmentActivity) obj;
               if (hostActivity != null)
               {
                  FragmentManager configSource = hostActivity.getSupportFragmentManager();
                  if (configSource != null)
                  {
                     TvShow currentShow = card.tvShow;
                     if (currentShow == null)
                     {
                        Intrinsics.throwUninitializedPropertyAccessException("tvShow");
                        throw null;
                     }
                     String trailerUrl = currentShow.getTrailer();
                     Intrinsics.checkNotNull(trailerUrl);
                     TrailerFragment trailerFragment = new TrailerFragment();
                     Bundle bundle = new Bundle();
                     bundle.putString("trailer_url", trailerUrl);
                     trailerFragment.setArguments(bundle);
                     trailerFragment.show(configSource, "TrailerFragment");
                     return;
                  }
               }
            }
            else
            {
               Toast.makeText(context, "Trailer no disponible", Toast.LENGTH_SHORT).show();
            }
            break;
         }
      }
   }
}
