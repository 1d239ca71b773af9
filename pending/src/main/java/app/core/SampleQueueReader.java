/*
 * Serves a track's timed events as samples, using a cursor into the track's time array. reset
 * switches tracks while keeping the read position by time, or applies a pending seek. f skips
 * ahead. g first hands out the stored format, then one serialized event per call, and its result
 * at the end depends on the flag passed to reset.
 */
package app.core;

import app.core.D90;
import app.core.Nw;
import app.core.uv;

public final class SampleQueueReader implements D90 {
    public final Nw allocator;
    public boolean hasReadFormat;
    public boolean lastSegment;
    public EventTrack playlist;
    public int readIndex;
    public final DynamicHelper scratchBuffer;
    public long seekTimeUs;
    public long[] timesUs;

    public SampleQueueReader(EventTrack track, Nw format, boolean z) {
        this.allocator = format;
        this.playlist = track;
        this.scratchBuffer = new DynamicHelper(26, (byte) 0);
        // -9223372036854775807 is the "no time" marker in every comparison in this class.
        this.seekTimeUs = -9223372036854775807L;
        this.timesUs = track.timesUs;
        reset(track, z);
    }

    @Override
    public final boolean e() {
        return true;
    }

    @Override
    public final void a() {
    }

    public final void reset(EventTrack track, boolean z) {
        int i = this.readIndex;
        long nextSeekTimeUs = -9223372036854775807L;
        // Time of the last sample already read, or the marker when nothing has been read yet. It
        // is used to place the cursor in the new time array.
        long lastTimeUs = i == 0 ? -9223372036854775807L : this.timesUs[i - 1];
        this.lastSegment = z;
        this.playlist = track;
        long[] times = track.timesUs;
        this.timesUs = times;
        long pendingSeekTimeUs = this.seekTimeUs;
        // A pending seek moves the cursor through binarySearchCeil with its inclusive flag set,
        // and the seek is then cleared. The one exception is when lastSegment is true and the
        // search lands past the end: then the seek time stays pending.
        if (pendingSeekTimeUs != -9223372036854775807L) {
            int index = GaplessConstants.binarySearchCeil(times, pendingSeekTimeUs, true);
            this.readIndex = index;
            if (this.lastSegment && index == this.timesUs.length) {
                nextSeekTimeUs = pendingSeekTimeUs;
            }
            this.seekTimeUs = nextSeekTimeUs;
            return;
        }
        // Without a seek, the cursor is found again from the last read time, with the search flag
        // false. If nothing has been read, the index stays where it was.
        if (lastTimeUs != -9223372036854775807L) {
            this.readIndex = GaplessConstants.binarySearchCeil(times, lastTimeUs, false);
        }
    }

    @Override
    public final int f(long j) {
        // The cursor never moves backward. With the cursor at 5, a search result of 3 returns 0,
        // and a result of 8 moves the cursor to 8 and returns 3.
        int max = Math.max(this.readIndex, GaplessConstants.binarySearchCeil(this.timesUs, j, true));
        int i = max - this.readIndex;
        this.readIndex = max;
        return i;
    }

    @Override
    public final int g(uv allocator, SizedBuffer sizedBuffer, int i) {
        int index = this.readIndex;
        boolean z = index == this.timesUs.length;
        // At the end of the array, when lastSegment is false, the buffer gets flags 4 and the
        // result is -4. When lastSegment is true, the end is reported later as -3.
        if (z && !this.lastSegment) {
            sizedBuffer.flags = 4;
            return -4;
        }
        // The format goes first. If flag bit 2 is set or no format has been read yet,
        // this.allocator is copied into the holder's n field and -5 is returned, without advancing
        // the cursor.
        if ((i & 2) != 0 || !this.hasReadFormat) {
            allocator.n = this.allocator;
            this.hasReadFormat = true;
            return -5;
        }
        if (z) {
            return -3;
        }
        // The cursor advances only when flag bit 1 is clear, so a call with that bit set returns
        // the same sample again next time.
        if ((i & 1) == 0) {
            this.readIndex = index + 1;
        }
        // When flag bit 4 is set, the event bytes are not copied. The sample time and flags 1 are
        // still set.
        if ((i & 4) == 0) {
            byte[] bytes = this.scratchBuffer.serialize(this.playlist.events[index]);
            sizedBuffer.ensureCapacity(bytes.length);
            sizedBuffer.data.put(bytes);
        }
        sizedBuffer.timeUs = this.timesUs[index];
        sizedBuffer.flags = 1;
        return -4;
    }
}
