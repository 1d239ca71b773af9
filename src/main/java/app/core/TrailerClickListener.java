package app.core;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.lanrevan.clonex.fragments.dialogs.TrailerFragment;
import com.lanrevan.clonex.models.Movie;

import kotlin.jvm.internal.Intrinsics;

/**
 * Click handler for a movie row. Mode 1 hands the trailer URL to an external app; mode 0 and every
 * other mode show it in a TrailerFragment.
 */
public final class TrailerClickListener implements View.OnClickListener {
    public final int mode;
    public final MovieRowHolder owner;

    public TrailerClickListener(MovieRowHolder owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // Each branch reads the URL from movie.getTrailer(), and a null URL ends in a Toast instead of
        // navigation.
        switch (mode) {
            case 0:
                // Abre el trailer en un TrailerFragment
                MovieRowHolder this$0 = owner;
                Intrinsics.checkNotNullParameter(this$0, "this$0");

                Movie movie = this$0.movie;
                String trailerUrl = null;
                // A null movie never reaches the rating lookup, because this branch always ends by
                // throwing.
                if (movie == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("movie");
                    throw null;
                }
                trailerUrl = movie.getTrailer(); // movie.getTrailer() contiene la URL del trailer

                Context ctx = this$0.context;

                if (trailerUrl != null) {
                    FragmentActivity hostActivity = null;
                    // Only a context of type FragmentActivity can supply the fragment manager. Any other
                    // context, or a null manager, returns silently with no Toast.
                    if (ctx instanceof FragmentActivity) {
                        hostActivity = (FragmentActivity) ctx;
                    }
                    if (hostActivity == null) {
                        return; // sin actividad no se muestra nada
                    }
                    FragmentManager rx_activity_supportFragmentManager = hostActivity.getSupportFragmentManager();
                    if (rx_activity_supportFragmentManager == null) {
                        return; // sin FragmentManager no se muestra nada
                    }

                    // Ya tenemos trailerUrl no-nulo y el FragmentManager
                    // Bundle para pasar la URL
                    Movie movie2 = this$0.movie;
                    if (movie2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("movie");
                        throw null;
                    }
                    // The URL is read again from the movie just before it is put in the bundle.
                    trailerUrl = movie2.getTrailer();
                    final String rx_activity_trailerUrl = trailerUrl;
                    Intrinsics.checkNotNull(rx_activity_trailerUrl);
                    final TrailerFragment rx_activity_trailerFragment = new TrailerFragment();
                    Bundle bundle = new Bundle();
                    // TrailerFragment receives the URL under the "trailer_url" key.
                    bundle.putString("trailer_url", rx_activity_trailerUrl);
                    rx_activity_trailerFragment.setArguments(bundle);
                    // The fragment is shown under the "TrailerFragment" tag.
                    rx_activity_trailerFragment.show(rx_activity_supportFragmentManager, "TrailerFragment");

                } else {
                    // No hay trailerUrl => Toast
                    Toast.makeText(ctx, "Trailer no disponible", Toast.LENGTH_SHORT).show();
                }
                return;
            case 1:
                // Abre la URL del trailer con ACTION_VIEW
                final MovieRowHolder this$0_1 = owner;
                if (this$0_1.movie == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("movie");
                    throw null;
                }
                trailerUrl = this$0_1.movie.getTrailer();
                Context ctx_1 = this$0_1.context;
                // A null URL never reaches Uri.parse and shows this Toast instead.
                if (trailerUrl == null) {
                    Toast.makeText(ctx_1, "Trailer no disponible para esta pel\u00edcula", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only ActivityNotFoundException is turned into a Toast. Any other failure from
                // startActivity propagates to the caller.
                try {
                    Uri uri = Uri.parse(this$0_1.movie.getTrailer());
                    Intent intent2 = new Intent(Intent.ACTION_VIEW, uri);
                    ctx_1.startActivity(intent2);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(ctx_1, "No hay una aplicaci\u00f3n para abrir este enlace", Toast.LENGTH_SHORT).show();
                }
                return;
            // Behaves exactly like mode 0, so an unknown mode still opens the fragment.
            default:
                // Abre el trailer en un TrailerFragment
                MovieRowHolder this$01 = owner;
                Intrinsics.checkNotNullParameter(this$01, "this$0");

                final Movie movie3 = this$01.movie;
                String trailerUrl2 = null;
                if (movie3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("movie");
                    throw null;
                }
                trailerUrl2 = movie3.getTrailer(); // movie.getTrailer() contiene la URL del trailer
                Context ctx2 = this$01.context;

                if (trailerUrl2 != null) {
                    FragmentActivity hostActivity2 = null;
                    if (ctx2 instanceof FragmentActivity) {
                        hostActivity2 = (FragmentActivity) ctx2;
                    }
                    if (hostActivity2 == null) {
                        return; // sin actividad no se muestra nada
                    }
                    FragmentManager rx_activity_supportFragmentManager2 = hostActivity2.getSupportFragmentManager();
                    if (rx_activity_supportFragmentManager2 == null) {
                        return; // sin FragmentManager no se muestra nada
                    }

                    // Ya tenemos trailerUrl2 no-nulo y el FragmentManager
                    // Bundle para pasar la URL
                    Movie movie4 = this$01.movie;
                    if (movie4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("movie");
                        throw null;
                    }
                    trailerUrl2 = movie4.getTrailer();
                    final String rx_activity_trailerUrl2 = trailerUrl2;
                    Intrinsics.checkNotNull(rx_activity_trailerUrl2);
                    final TrailerFragment rx_activity_trailerFragment2 = new TrailerFragment();
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("trailer_url", rx_activity_trailerUrl2);
                    rx_activity_trailerFragment2.setArguments(bundle2);
                    rx_activity_trailerFragment2.show(rx_activity_supportFragmentManager2, "TrailerFragment");

                } else {
                    // No hay trailerUrl => Toast
                    Toast.makeText(ctx2, "Trailer no disponible", Toast.LENGTH_SHORT).show();
                }
                return;
        }
    }

}
