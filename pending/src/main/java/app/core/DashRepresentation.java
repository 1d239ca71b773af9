/*
 * A representation that is also its own segment index: asIndex returns this, and each index query
 * is forwarded to the SegmentTiming passed as segmentBase, which the superclass also receives. It
 * offers no cache key and no index URI, and both of those getters return null.
 */
package app.core;

import java.util.ArrayList;

public final class DashRepresentation extends RepresentationHolder implements SegmentIndex {
    public final SegmentTiming index;

    public DashRepresentation(long j, TrackFormat format, SegmentSource segmentSource, SegmentTiming segmentBase, ArrayList arrayList) {
        super(format, segmentSource, segmentBase, arrayList);
        this.index = segmentBase;
    }

    @Override
    public final SegmentIndex asIndex() {
        return this;
    }

    @Override
    public final long getAvailableSegmentCount(long j, long j2) {
        return this.index.getAvailableSegmentCount(j, j2);
    }

    @Override
    public final String getCacheKey() {
        return null;
    }

    @Override
    public final UriRange getIndexUri() {
        return null;
    }

    @Override
    public final long getMediaDurationUs() {
        return this.index.mediaDuration;
    }

    @Override
    public final long getSegmentCount(long j, long j2) {
        return this.index.getSegmentCount(j, j2);
    }

    @Override
    public final long getSegmentDuration(long j, long j2) {
        return this.index.getSegmentDuration(j, j2);
    }

    @Override
    public final long getSegmentEndTime(long j) {
        return this.index.getSegmentEndTime(j);
    }

    @Override
    public final long getSegmentNumber(long j, long j2) {
        return this.index.getSegmentNumber(j, j2);
    }

    @Override
    public final long getSegmentStartTime(long j) {
        return this.index.getSegmentStartTime(j);
    }

    /**
     * Hands this representation to the timing object together with j, so the URL is resolved
     * against this representation.
     */
    @Override
    public final UriRange getSegmentUrl(long j) {
        return this.index.getSegmentUrl(j, this);
    }

    /**
     * If the timing has a segment timeline, this returns the long sentinel -9223372036854775807
     * without computing anything. Otherwise it builds the result from the available count, the
     * segment duration, the start time and the segment number, then subtracts
     * presentationTimeOffset.
     */
    @Override
    public final long getTimeUntilNextSegment(long j, long j2) {
        SegmentTiming segmentBase = this.index;
        if (segmentBase.segmentTimeline != null) {
            return -9223372036854775807L;
        }
        long availableSegmentCount = segmentBase.getAvailableSegmentCount(j, j2);
        long segmentDuration = segmentBase.getSegmentDuration(j, j2) + availableSegmentCount;
        return (segmentBase.getSegmentStartTime(segmentDuration) + segmentBase.getSegmentNumber(segmentDuration, j)) - segmentBase.presentationTimeOffset;
    }

    @Override
    public final boolean isExplicit() {
        return this.index.isExplicit();
    }
}
