/*
 * Tracks frame timestamps in nanoseconds to decide whether frame intervals are steady. The first
 * two frames set a reference interval, and each later interval is compared with that reference.
 * The outcome for each of the last 15 frames is kept in a ring of flags indexed by frameCount %
 * 15, and unstableCount counts the flags that are set. isStable is true once more than 15 frames
 * are recorded and no slot is marked unstable.
 */
package app.core;

import java.util.Arrays;

public final class FrameStats {
    public long firstTimestamp;

    public long previousInterval;

    public long lastTimestamp;

    public long frameCount;

    public long stableCount;

    public long intervalSum;

    public int unstableCount;

    /**
     * One slot per frame of a 15-frame window; unstableCount changes only when a flag flips, so it
     * always equals the number of true entries.
     */
    public final boolean[] unstableFlags = new boolean[15];

    public final boolean isStable() {
        return frameCount > 15 && unstableCount == 0;
    }

    public final void recordFrame(long frameTimeNanos) {
        if (frameCount == 0) {
            firstTimestamp = frameTimeNanos;
        } else {
            if (frameCount != 1) {
                // previousInterval is never updated after the second frame, so each interval is
                // compared with that first reference. Example: with a reference of 16,666,667 ns,
                // 17,300,000 differs by 633,333 and counts as stable, while 18,000,000 differs by
                // 1,333,333 and counts as unstable.
                long interval = frameTimeNanos - lastTimestamp;

                // frameCount is at least 2 here, so the first slot used is 2, and slots then cycle
                // through 0 to 14.
                int index = (int) (frameCount % 15);
                long diff = Math.abs(interval - previousInterval);

                if (diff <= 1000000L) {
                    // Allow for a 1ms difference, absorbing some noise:
                    stableCount++;
                    // intervalSum adds only the reference and the stable intervals, matching the
                    // frames counted in stableCount.
                    intervalSum += interval;

                    if (unstableFlags[index]) {
                        unstableFlags[index] = false;
                        unstableCount--;
                    }
                } else {
                    if (!unstableFlags[index]) {
                        unstableFlags[index] = true;
                        unstableCount++;
                    }
                }
            } else {
                // The first interval becomes the reference interval
                previousInterval = frameTimeNanos - firstTimestamp;
                intervalSum = previousInterval;
                stableCount = 1;
            }
        }

        frameCount++;
        lastTimestamp = frameTimeNanos;
    }

    /**
     * The timestamps and the reference interval are left as they are; since frameCount restarts at
     * 0, the next two frames overwrite them with a new reference.
     */
    public final void reset() {
        this.frameCount = 0;
        this.stableCount = 0;
        this.intervalSum = 0;
        this.unstableCount = 0;
        Arrays.fill(this.unstableFlags, false);
    }
}
