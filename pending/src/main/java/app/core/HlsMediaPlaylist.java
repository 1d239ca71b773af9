/*
 * Immutable snapshot of a parsed media playlist. The constructor stores the header values and
 * copies the part list, segment list and DRM map into immutable collections. From these it derives
 * the total duration and the resolved start time. copyWithTracks returns the same object whatever
 * list it is given.
 */
package app.core;

import java.util.List;
import java.util.Map;

public final class HlsMediaPlaylist extends MediaGroup {
    public final int version;
    public final long startOffsetUs;
    public final boolean hasEndTag;
    public final boolean hasProgramDateTime;
    public final int discontinuitySequence;
    public final long startTimeUs;
    public final int mediaSequence;
    public final long serverControlHoldBack;
    public final long partHoldBack;
    public final boolean hasIndependentSegments;
    public final boolean hasPlaylistEnd;
    public final ServerControlInfo serverControl;
    public final PathSet parts;
    public final PathSet segments;
    public final FrozenMap drmInitData;
    public final long durationUs;
    public final long timeUs;
    public final boolean hasStartOffset;
    public final PlaylistDeltaInfo playlistDelta;

    public HlsMediaPlaylist(int version, String baseUri, List tags, long requestedStartOffsetUs, boolean hasEndTag, long startOffsetUs, boolean hasProgramDateTime, int discontinuitySequence, long startTimeUs, int mediaSequence, long serverControlHoldBack, long partHoldBack, boolean hasIndependentSegmentsTag, boolean hasIndependentSegments, boolean hasPlaylistEnd, ServerControlInfo serverControl, List partList, List segmentList, PlaylistDeltaInfo playlistDelta, Map drmInitData) {
        // hasIndependentSegmentsTag goes to the superclass, while hasIndependentSegments is kept
        // here as a separate field.
        super(baseUri, tags, hasIndependentSegmentsTag);
        this.version = version;
        this.startOffsetUs = startOffsetUs;
        this.hasEndTag = hasEndTag;
        this.hasProgramDateTime = hasProgramDateTime;
        this.discontinuitySequence = discontinuitySequence;
        this.startTimeUs = startTimeUs;
        this.mediaSequence = mediaSequence;
        this.serverControlHoldBack = serverControlHoldBack;
        this.partHoldBack = partHoldBack;
        this.hasIndependentSegments = hasIndependentSegments;
        this.hasPlaylistEnd = hasPlaylistEnd;
        this.serverControl = serverControl;
        this.parts = PathSet.copyOf(partList);
        this.segments = PathSet.copyOf(segmentList);
        this.drmInitData = FrozenMap.copyOf(drmInitData);
        // Duration is the end of the last segment: its relative start plus its duration. With no
        // segments the last part is used, and with neither the duration is 0. For example, a last
        // segment starting at 8,000,000 with duration 2,000,000 gives 10,000,000.
        if (!segmentList.isEmpty()) {
            SegmentBase lastItem = (ClipEdgeAuthState) ItemChecks.last(segmentList);
            this.durationUs = lastItem.durationUs + lastItem.relativeStartUs;
        } else if (!partList.isEmpty()) {
            SegmentBase lastItem = (PinChain) ItemChecks.last(partList);
            this.durationUs = lastItem.durationUs + lastItem.relativeStartUs;
        } else {
            this.durationUs = 0L;
        }
        // The sentinel -9223372036854775807 passes through unchanged. A non-negative offset is
        // capped at the duration, and a negative one counts back from the end, floored at 0. With
        // a duration of 10,000,000, 12,000,000 gives 10,000,000, -3,000,000 gives 7,000,000, and
        // -15,000,000 gives 0.
        this.timeUs = requestedStartOffsetUs != -9223372036854775807L ? requestedStartOffsetUs >= 0L ? Math.min(this.durationUs, requestedStartOffsetUs) : Math.max(0L, this.durationUs + requestedStartOffsetUs) : -9223372036854775807L;
        // True for any non-negative requested offset; false for negative ones and for the
        // sentinel.
        this.hasStartOffset = requestedStartOffsetUs >= 0L;
        this.playlistDelta = playlistDelta;
    }

    @Override
    public final Object copyWithTracks(List list) {
        return this;
    }
}
