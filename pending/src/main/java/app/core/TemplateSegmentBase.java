/*
 * DASH-style segment index whose segment URIs come from URL templates filled with the
 * representation's format id and bitrate. Segment counts and start times come from an explicit
 * timeline when one is present. Otherwise they come from a last segment number, or from the period
 * duration divided by the fixed segment duration.
 */
package app.core;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.util.List;

public final class TemplateSegmentBase extends SegmentBase {
    public final UrlTemplate initialization;
    public final UrlTemplate mediaTemplate;
    public final long segmentCount;

    public TemplateSegmentBase(RangedUri initialization, long timescale, long presentationTimeOffset, long startNumber, long segmentCount, long duration, List list, long timeOffsetUs, UrlTemplate initializationTemplate, UrlTemplate mediaTemplate, long availabilityTimeOffsetUs, long startTimeUs) {
        super(initialization, timescale, presentationTimeOffset, startNumber, duration, list, timeOffsetUs, availabilityTimeOffsetUs, startTimeUs);
        this.initialization = initializationTemplate;
        this.mediaTemplate = mediaTemplate;
        this.segmentCount = segmentCount;
    }

    @Override // app.core.SegmentBase
    public final RangedUri getInitialization(RepresentationHolder representationHolder) {
        UrlTemplate urlTemplate = this.initialization;
        if (urlTemplate != null) {
            Format format = representationHolder.format;
            // A template, when present, takes precedence over the inherited fixed URI. It is built
            // with number and time 0, and the range starts at 0 with length -1.
            return new RangedUri(0L, -1L, urlTemplate.buildUri(format.id, 0L, format.bitrate, 0L));
        }
        return initializationUri;
    }

    @Override // app.core.SegmentBase
    public final long getSegmentCount(long periodDurationUs) {
        List list = this.segmentTimeline;
        if (list != null) {
            return list.size();
        }
        long lastSegment = this.segmentCount;
        // The stored value acts as the last segment number. For example, start 1 and last 10 give
        // 10 segments.
        if (lastSegment != -1) {
            return (lastSegment - this.startNumber) + 1;
        }
        // Ceiling of periodDurationUs·timescale / (duration·1e6), computed in BigInteger so the
        // products cannot overflow. For example, 10,000,000 µs, timescale 1000 and duration 4000
        // give 1e10/4e9 = 2.5, which rounds up to 3. The sentinel duration gives -1.
        if (periodDurationUs != -9223372036854775807L) {
            BigInteger valueOf = BigInteger.valueOf(periodDurationUs);
            BigInteger valueOf2 = BigInteger.valueOf(this.timescale);
            BigInteger valueOf3 = BigInteger.valueOf(this.duration);
            BigInteger valueOf4 = BigInteger.valueOf(1000000L);
            RoundingMode roundingMode = RoundingMode.CEILING;
            int i = Constants.sdkInt;
            return new BigDecimal(valueOf.multiply(valueOf2)).divide(new BigDecimal(valueOf3.multiply(valueOf4)), 0, roundingMode).toBigIntegerExact().longValue();
        }
        return -1L;
    }

    @Override // app.core.SegmentBase
    public final RangedUri getSegmentUri(long segmentNum, RepresentationHolder representationHolder) {
        long firstSegment = this.startNumber;
        List list = this.segmentTimeline;
        // The start time is read from the timeline entry indexed from startNumber, or else derived
        // from the fixed duration. For example, start 1, segment 3 and duration 4000 give time
        // 8000 in timescale units.
        long time = list != null ? ((SegmentTimelineElement) list.get((int) (segmentNum - firstSegment))).startTime : (segmentNum - firstSegment) * this.duration;
        UrlTemplate urlTemplate = this.mediaTemplate;
        Format format = representationHolder.format;
        return new RangedUri(0L, -1L, urlTemplate.buildUri(format.id, segmentNum, format.bitrate, time));
    }
}
