package app.core;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

/**
 * Click listener for a TvShowCard's trailer action. clickKind 0 and every other value run the same
 * steps.
 */
public final class ClickHandler implements View.OnClickListener
{
   public final int clickKind;
   public final TvShowCard owner;

   public ClickHandler(TvShowCard card, int clickKind)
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
            TvShowCard card = this.owner;
            Intrinsics.checkNotNullParameter(card, "this$0");
            TvShow tvShow = card.tvShow;
            if (tvShow == null)
            {
               // This call throws when tvShow was never set. The throw null after it only closes
               // the branch for Java's flow analysis.
               Intrinsics.throwUninitializedPropertyAccessException("tvShow");
               throw null;
            }
            String trailer = tvShow.trailer;
            Context context = card.context;
            Object obj = null;
            if (trailer != null)
            {
               // A dialog can only be shown from a HostActivity2 context. Any other context leaves
               // obj null, and the click then does nothing.
               if (context instanceof HostActivity2)
               {
                  obj = context;
               }
               HostActivity2 hostActivity = (HostActivity2) obj;
               if (hostActivity != null)
               {
                  ConfigSource configSource = hostActivity.getConfigSource();
                  // If the trailer exists but there is no host or config source, the method ends
                  // silently with no toast.
                  if (configSource != null)
                  {
                     TvShow currentShow = card.tvShow;
                     if (currentShow == null)
                     {
                        Intrinsics.throwUninitializedPropertyAccessException("tvShow");
                        throw null;
                     }
                     // The trailer is read again from the card. checkNotNull fails if it became
                     // null after the first check.
                     String trailerUrl = currentShow.trailer;
                     Intrinsics.checkNotNull(trailerUrl);
                     TrailerFragment trailerFragment = new TrailerFragment();
                     Bundle bundle = new Bundle();
                     // The fragment receives the URL under the key "trailer_url".
                     bundle.putString("trailer_url", trailerUrl);
                     trailerFragment.setArguments(bundle);
                     trailerFragment.show(configSource, "TrailerFragment");
                     return;
                  }
               }
            }
            else
            {
               // The 0 duration is Toast.LENGTH_SHORT. Only a null trailer shows this message.
               Toast.makeText(context, "Trailer no disponible", 0).show();
            }
            break;
         }
         // Same flow as case 0, so a change to one branch needs the same change in the other.
         default:
         {
            TvShowCard card = this.owner;
            Intrinsics.checkNotNullParameter(card, "this$0");
            TvShow tvShow = card.tvShow;
            if (tvShow == null)
            {
               Intrinsics.throwUninitializedPropertyAccessException("tvShow");
               throw null;
            }
            String trailer = tvShow.trailer;
            Context context = card.context;
            Object obj = null;
            if (trailer != null)
            {
               if (context instanceof HostActivity2)
               {
                  obj = context;
               }
               HostActivity2 hostActivity = (HostActivity2) obj;
               if (hostActivity != null)
               {
                  ConfigSource configSource = hostActivity.getConfigSource();
                  if (configSource != null)
                  {
                     TvShow currentShow = card.tvShow;
                     if (currentShow == null)
                     {
                        Intrinsics.throwUninitializedPropertyAccessException("tvShow");
                        throw null;
                     }
                     String trailerUrl = currentShow.trailer;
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
               Toast.makeText(context, "Trailer no disponible", 0).show();
            }
            break;
         }
      }
   }
}
