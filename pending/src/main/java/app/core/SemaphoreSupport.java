/*
 * Shared constants for a segmented semaphore: four named marker objects, a spin-cycle limit and a
 * segment size read through getIntProperty by their property keys, and a factory for new segments.
 */
package app.core;

public abstract class SemaphoreSupport {
    public static final SemaphoreMarker brokenMarker = new SemaphoreMarker(10, "BROKEN", false);
    public static final SemaphoreMarker cancelledMarker = new SemaphoreMarker(10, "CANCELLED", false);
    public static final int maxSpinCycles = MediaUtils.getIntProperty("kotlinx.coroutines.semaphore.maxSpinCycles", 100, 0, 0, 12);
    public static final SemaphoreMarker permitMarker = new SemaphoreMarker(10, "PERMIT", false);
    public static final int segmentSize = MediaUtils.getIntProperty("kotlinx.coroutines.semaphore.segmentSize", 16, 0, 0, 12);
    public static final SemaphoreMarker takenMarker = new SemaphoreMarker(10, "TAKEN", false);

    /**
     * Each segment is a ChannelLock with the given id and 0 as its second argument.
     */
    public static ChannelLock newSegment(int id) {
        return new ChannelLock(id, 0);
    }
}
