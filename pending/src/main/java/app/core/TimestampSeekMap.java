/*
 * Seek table backed by two parallel lists, where entry i pairs a time in microseconds with a byte
 * position, seeded with time 0 at dataStartPosition. Position lookups read the time at the entry
 * found in positionsBytes, and time lookups return the bracketing entries as seek points. The map
 * always reports itself seekable and keeps a mutable duration.
 */
package app.core;

public final class TimestampSeekMap implements Seeker {
    public final long dataEndPosition;
    public final LongList positionsBytes;
    public long durationUs;
    public final LongList timesUs;

    public TimestampSeekMap(final long durationUs, final long dataStartPosition, final long dataEndPosition) {
        this.durationUs = durationUs;
        this.dataEndPosition = dataEndPosition;
        this.timesUs = new LongList(6);
        this.positionsBytes = new LongList(6);
        this.timesUs.add(0L);
        this.positionsBytes.add(dataStartPosition);
    }

    public boolean isNearEnd(final long timeUs) {
        final LongList longList = this.timesUs;
        // True when timeUs is less than 100 ms (100000 µs) past the last recorded time, and also
        // for any earlier time, since the difference is then negative.
        return timeUs - longList.get(longList.size - 1) < 100000L;
    }

    @Override
    public long getTimeUs(final long position) {
        // The index found in the position list is used to read the time at the same slot.
        return this.timesUs.get(
            GaplessConstants.binarySearchFloor(this.positionsBytes, position)
        );
    }

    @Override
    public long getDataEndPosition() {
        return this.dataEndPosition;
    }

    @Override
    public boolean isSeekable() {
        return true;
    }

    @Override
    public SeekMapResult getSeekPoints(final long timeUs) {
        final LongList longList = this.timesUs;
        int index = GaplessConstants.binarySearchFloor(longList, timeUs);
        final long firstTimeUs = longList.get(index);
        final SeekPoint first = new SeekPoint(
            firstTimeUs,
            this.positionsBytes.get(index)
        );
        final SeekPoint second;
        // An exact hit, or an index at the last entry, returns one point twice; otherwise the
        // following entry is the second point, bracketing the requested time.
        if (firstTimeUs != timeUs && index != this.timesUs.size - 1) {
            ++index;
            second = new SeekPoint(
                this.timesUs.get(index),
                this.positionsBytes.get(index)
            );
            return new SeekMapResult(
                first,
                second
            );
        } else {
            second = first;
            return new SeekMapResult(
                first,
                second
            );
        }
    }

    @Override
    public long getDurationUs() {
        return this.durationUs;
    }
}
