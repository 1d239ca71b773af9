package app.core;

import android.os.SystemClock;

import com.lanrevan.clonex.fragments.player.PlayerMobileFragment;

import java.util.Iterator;

import app.core.Ey;
import app.core.U9;
import app.core.as;
import app.core.eG;
import app.core.fG;
import app.core.jn;
import app.core.uq0;
import app.core.v9;
import app.core.xJ;

/**
 * Mode 0 handles a chosen subtitle item. Every other mode handles a chosen server.
 */
public final class PlayerCallbackFunction extends xJ implements Ey {
    public final PlayerMobileFragment fragment;
    public final int mode;

    public PlayerCallbackFunction(PlayerMobileFragment playerMobileFragment, int mode) {
        super(1);
        this.mode = mode;
        this.fragment = playerMobileFragment;
    }

    @Override
    public final Object b(Object obj) {
        switch (this.mode) {
            case 0:
                OpenSubtitlesItem item = (OpenSubtitlesItem) obj;
                fG.j(item, "subtitle");
                StreamResolver3 streamResolverViewModel = this.fragment.getPlayerViewModel();
                Subtitle2 subtitle = item.subtitle;
                fG.j(subtitle, "subtitle");
                eG.w(v9.o(streamResolverViewModel), jn.b, 0, new UriLoadJob(streamResolverViewModel, subtitle, null), 2);
                return uq0.a;
            default:
                IdentityRecord body = (IdentityRecord) obj;
                fG.j(body, "server");
                PlayerMobileFragment fragment = this.fragment;
                StreamResolver3 streamResolverViewModel2 = fragment.getPlayerViewModel();
                as playerVar = fragment.player;
                if (playerVar == null) {
                    fG.U("player");
                    throw null;
                }
                long position = playerVar.C();
                as playerVar2 = fragment.player;
                if (playerVar2 == null) {
                    fG.U("player");
                    throw null;
                }
                // The current playback state is handed to the view model before any switch, even
                // when the key matches no server.
                streamResolverViewModel2.k(position, playerVar2.H());

                // Picks the first server whose url equals the chosen key. With no match, the
                // current stream keeps playing.
                Iterator iterator = fragment.servers.iterator();
                Object candidate;
                while (true) {
                    if (!iterator.hasNext()) {
                        candidate = null;
                        break;
                    }
                    candidate = iterator.next();
                    if (fG.b(((ChannelInfo) candidate).url, body.key)) {
                        break;
                    }
                }

                ChannelInfo channel = (ChannelInfo) candidate;
                if (channel != null) {
                    // Retry state is reset only for live channels. Server-switch state is reset
                    // for every switch.
                    if (fragment.isLiveChannel()) {
                        fragment.resetRetryState();
                    }

                    fragment.resetServerSwitchState();
                    // Sets the deadline 10,000 ms ahead on the monotonic clock, so changes to the
                    // wall-clock time do not move it.
                    this.fragment.serverSwitchDeadline = SystemClock.elapsedRealtime() + 10000;
                    StreamResolver3 streamResolverViewModel3 = this.fragment.getPlayerViewModel();
                    as playerVar3 = this.fragment.player;
                    if (playerVar3 == null) {
                        fG.U("player");
                        throw null;
                    }
                    long position3 = U9.f(playerVar3.C(), 0L);
                    streamResolverViewModel3.g(channel, position3);
                }

                return uq0.a;
        }
    }
}
