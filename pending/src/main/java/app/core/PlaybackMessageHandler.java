/*
 * Receives position callbacks on a Handler registered with a yO object and pushes each position
 * into the SO player. handleMessage unpacks a 64-bit position from messages of type 0 and passes
 * it to processPosition. That method acts only while this handler is still the player's current w1
 * and the player's U is set.
 */
package app.core;

import android.os.Handler;
import android.os.Message;

import app.core.Lr;
import app.core.Lr0;
import app.core.SO;
import app.core.yO;

public final class PlaybackMessageHandler implements Handler.Callback {
    public final SO player;

    public final Handler handler;

    public PlaybackMessageHandler(SO player, yO codecWrapper) {
        this.player = player;
        this.handler = Lr0.n(this);
        codecWrapper.q(this, this.handler);
    }

    public final void processPosition(long positionUs) {
        SO player;
        // A handler no longer stored in w1 drops its messages, and so does a player whose U is
        // null.
        if (this != this.player.w1 || (player = this.player).U == null) {
            return;
        }
        // Long.MAX_VALUE is not handled as a position; it only sets J0.
        if (positionUs == Long.MAX_VALUE) {
            this.player.J0 = true;
            return;
        }
        try {
            player.q0(positionUs);
            this.player.z0(player.s1);
            this.player.L0.e++;

            this.player.y0();
            this.player.Y(positionUs);

        } catch (Lr e) {
            // An Lr from any step above is stored in K0 instead of leaving the handler, and the
            // steps after the failing one are skipped.
            this.player.K0 = e;
        }

    }

    @Override
    public final boolean handleMessage(Message message) {
        if (message.what != 0) {
            return false;
        }
        // Masking each int with 0xffffffffL stops sign extension: arg1 0 and arg2 -1 give
        // 4294967295, not -1.
        int arg1 = message.arg1;
        int arg2 = message.arg2;
        int ignored = Lr0.a;
        // Position is split into two 32-bit halves across arg1 and arg2
        processPosition((arg1 & 0xffffffffL) << 32 | 0xffffffffL & arg2);
        return true;
    }
}
