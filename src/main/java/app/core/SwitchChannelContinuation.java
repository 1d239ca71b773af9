/*
 * Coroutine body that switches the TV player to another channel. It builds a bundle describing the
 * channel as a Movie video type, carrying the id, title, poster and a fixed live-TV subtitle. It
 * then pops the current destination and navigates to the player destination with that bundle. An
 * exception while building the bundle or navigating shows a short toast instead of propagating.
 * invoke runs the body on a fresh copy and returns Unit.
 */
package app.core;

import android.os.Bundle;
import android.widget.Toast;

import com.lanrevan.clonex.R;
import com.lanrevan.clonex.fragments.player.PlayerTvFragment;
import com.lanrevan.clonex.models.Movie;
import com.lanrevan.clonex.models.Video;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class SwitchChannelContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Movie channel;

    public final PlayerTvFragment fragment;

    public SwitchChannelContinuation(PlayerTvFragment playerTvFragment, Movie movie, Continuation continuation) {
        super(2, continuation);
        this.fragment = playerTvFragment;
        this.channel = movie;
    }

    /**
     * The first argument is ignored; the copy keeps the same fragment and channel under the new
     * continuation.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SwitchChannelContinuation(this.fragment, this.channel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SwitchChannelContinuation switchChannelContinuation = (SwitchChannelContinuation) create((CoroutineScope) obj, (Continuation) obj2);
        Unit p = Unit.INSTANCE;
        // The body has no suspension points and returns Unit, so its result is not needed here.
        switchChannelContinuation.invokeSuspend(p);
        return p;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Movie movie = this.channel;
        Fragment hostFragment = this.fragment;
        // A failed result is rethrown before the try, so it escapes rather than producing the
        // toast.
        ResultKt.throwOnFailure(result);

        try {
            Bundle bundle = new Bundle();
            String str = movie.getTitle();
            String summaryStr = movie.getPoster();
            // A null title or poster becomes an empty string, so the video type is built with
            // non-null text; its third field is always empty.
            if (summaryStr == null) summaryStr = "";
            Video.Type.Movie videoType = new Video.Type.Movie(movie.getId(), str == null ? "" : str, "", summaryStr);
            bundle.putParcelable("videoType", videoType);
            bundle.putString("id", movie.getId());
            bundle.putString("title", movie.getTitle() != null ? movie.getTitle() : "");
            bundle.putString("subtitle", "TV en Vivo");
            // Popping first means the new player replaces the current entry on the back stack
            // instead of stacking on top of it.
            NavHostFragment.findNavController(hostFragment).popBackStack();
            NavHostFragment.findNavController(hostFragment).navigate(R.id.player, bundle, null);
        } catch (Exception e) {
            // requireContext throws if the fragment is no longer attached, and that exception is
            // not caught here.
            Toast.makeText(hostFragment.requireContext(), "Error al cambiar de canal", Toast.LENGTH_SHORT).show();
        }

        return Unit.INSTANCE;
    }
}
