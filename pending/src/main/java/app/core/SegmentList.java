/*
 * Segment index backed by an explicit list of p50 entries. The count is the list size for any
 * period duration passed in, and h maps a segment number to a list position by subtracting the
 * inherited field d.
 */
package app.core;

import java.util.List;

public final class SegmentList extends Ab0 {
    public final List segments;
    public SegmentList(p50 initializationUri, long timescale, long presentationTimeOffset, long mediaSegmentOffset, long startNumber, List timeline, long segmentDuration, List segments, long availabilityTimeOffset, long contentDuration) {
        super(initializationUri, timescale, presentationTimeOffset, mediaSegmentOffset, startNumber, timeline, segmentDuration, availabilityTimeOffset, contentDuration);
        this.segments = segments;
    }
    @Override
    public final long d(long periodDurationUs) {
        return segments.size();
    }
    @Override
    public final p50 h(long segmentIndex, j70 representation) {
        // Example: with d = 1, segment 3 returns segments.get(2). A number below d or past the end
        // throws IndexOutOfBoundsException.
        return (p50) segments.get((int) (segmentIndex - d));
    }
    @Override
    public final boolean i() {
        return true;
    }
}
