package app.core;

import android.os.Bundle;
import android.widget.Toast;

import com.lanrevan.clonex.R;
import com.lanrevan.clonex.fragments.player.PlayerTvFragment;

/**
 * Switches the TV player to another channel by replacing the current player destination.
 */
public final class SwitchChannelContinuation extends SuspendBlock implements TwoArgFunction {
    public final Movie channel;

    public final PlayerTvFragment fragment;

    public SwitchChannelContinuation(PlayerTvFragment playerTvFragment, Movie movie, ContinuationHandle continuation) {
        super(2, continuation);
        this.fragment = playerTvFragment;
        this.channel = movie;
    }

    @Override
    public final ContinuationHandle create(Object obj, ContinuationHandle continuation) {
        return new SwitchChannelContinuation(this.fragment, this.channel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SwitchChannelContinuation switchChannelContinuation = (SwitchChannelContinuation) create((TaskScope) obj, (ContinuationHandle) obj2);
        UnitValue p = UnitValue.INSTANCE;
        switchChannelContinuation.invokeSuspend(p);
        // Always returns Unit, whatever invokeSuspend yields.
        return p;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Movie movie = this.channel;
        BaseFragment hostFragment = this.fragment;
        ResultChecks.throwOnFailure(result);

        try {
            Bundle bundle = new Bundle();
            String str = movie.title;
            String summaryStr = movie.summary;
            // A null title or summary becomes an empty string, so neither the selection nor the
            // bundle carries null text.
            if (summaryStr == null) summaryStr = "";
            ItemSelectionImpl videoType = new ItemSelectionImpl(movie.id, str == null ? "" : str, "", summaryStr);
            bundle.putParcelable("videoType", videoType);
            bundle.putString("id", movie.id);
            bundle.putString("title", movie.title != null ? movie.title : "");
            bundle.putString("subtitle", "TV en Vivo");
            // The current destination is popped before navigating, so switching channels replaces
            // the player screen instead of stacking another one.
            ItemChecks.findNavController(hostFragment).popBackStack();
            ItemChecks.findNavController(hostFragment).navigate(R.id.player, bundle, null);
        } catch (Exception e) {
            Toast.makeText(hostFragment.requireContext(), "Error al cambiar de canal", Toast.LENGTH_SHORT).show();
        }

        return UnitValue.INSTANCE;
    }
}
