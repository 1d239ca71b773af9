/*
 * Converts between playback times and positions by linear interpolation over two parallel tables,
 * which getTimeUs and getSeekPoints read in opposite directions. Table values pass through
 * MediaUtil.msToUs on the way out, and the duration fixed at construction bounds every seek.
 */
package app.core;

import android.util.Pair;

public final class InterpolatingSeekMap implements SeekMapping {

    public final long[] timesUs;
    public final long[] positionsUs;
    public final long durationUs;

    public InterpolatingSeekMap(long durationUs, long[] timesUs,
                                long[] positionsUs) {
        this.timesUs = timesUs;
        this.positionsUs = positionsUs;
        // For the input -9223372036854775807 the duration comes from the last positionsUs entry,
        // so that array must then be non-empty.
        this.durationUs =
                durationUs == -9223372036854775807L
                        ? MediaUtil.msToUs(positionsUs[positionsUs.length - 1])
                        : durationUs;
    }

    public static Pair interpolate(long timeUs,
                                           long[] referenceTimesUs,
                                           long[] mappedTimesUs) {
        int index = MediaUtil.binarySearchFloor(referenceTimesUs, timeUs, true);

        long leftTimeUs = referenceTimesUs[index];
        long leftMappedUs = mappedTimesUs[index];

        // The last entry has no right neighbour, so its own reference time is returned instead of
        // the requested one.
        if (index + 1 == referenceTimesUs.length)
            return Pair.create(leftTimeUs, leftMappedUs);

        long rightTimeUs = referenceTimesUs[index + 1];
        long rightMappedUs = mappedTimesUs[index + 1];
        // Equal neighbours give progress 0 instead of dividing by zero. Example: neighbours 1000
        // and 2000 mapped to 500 and 1500, time 1500: progress 0.5, result 0.5 × 1000 + 500 =
        // 1000.
        double progress = rightTimeUs == leftTimeUs
                ? 0.0
                : ((double) timeUs - leftTimeUs) / (rightTimeUs - leftTimeUs);
        long mappedTimeUs = (long) (progress * (double) (rightMappedUs - leftMappedUs)) + leftMappedUs;

        return Pair.create(timeUs, mappedTimeUs);
    }

    @Override
    public final long getTimeUs(long timeUs) {
        Pair interpolatedPair = interpolate(timeUs, timesUs, positionsUs);
        return MediaUtil.msToUs((Long) interpolatedPair.second);
    }

    @Override
    public final long getDataEndPosition() {
        return -1L;
    }

    @Override
    public final boolean isSeekable() {
        return true;
    }

    @Override
    public final SeekPointPair getSeekPoints(long timeUs) {
        // The request is clamped to 0..durationUs and turned into milliseconds before the reverse
        // lookup.
        timeUs = MediaUtil.usToMs(MediaUtil.constrainValue(timeUs, 0L, durationUs));

        Pair interpolatedPair = interpolate(timeUs, positionsUs, timesUs);
        long positionUs = MediaUtil.msToUs((Long) interpolatedPair.first);
        long timeOffsetUs = (Long) interpolatedPair.second;

        SeekTarget seekTarget = new SeekTarget(positionUs, timeOffsetUs);
        return new SeekPointPair(seekTarget, seekTarget);
    }

    @Override
    public final long getDurationUs() {
        return durationUs;
    }
}
