/*
 * Seeks the player's seeker to the stored track index and position in milliseconds when
 * computeSize runs. An IOException from the seek goes to the player's handleError instead of
 * propagating, and -1 is returned either way.
 */
package app.core;

import java.io.IOException;

public final class DelayedSeekTask extends DataItem {
    public final PlayerController player;
    public final int trackIndex;
    public final long positionMs;

    public DelayedSeekTask(String name, PlayerController player, int trackIndex, long positionMs) {
        super(name, true);
        this.player = player;
        this.trackIndex = trackIndex;
        this.positionMs = positionMs;
    }

    @Override
    public final long computeSize() {
        PlayerController playerController = this.player;
        try {
            playerController.seeker.seekTo(this.trackIndex, this.positionMs);
            return -1L;
        } catch (IOException exception) {
            playerController.handleError(exception);
            return -1L;
        }
    }
}
