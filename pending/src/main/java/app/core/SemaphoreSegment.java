/*
 * One segment of semaphore slots, holding SemaphoreSupport.segmentSize atomic references.
 * Cancelling a slot overwrites it with the cancelled marker and only then calls the base class's
 * clean.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class SemaphoreSegment extends SegmentBase {
    public final AtomicReferenceArray slots = new AtomicReferenceArray(SemaphoreSupport.segmentSize);

    public SemaphoreSegment(long j, SemaphoreSegment semaphoreSegment, int i2) {
        super(j, semaphoreSegment, i2);
    }

    @Override
    public final int getSlotCount() {
        return SemaphoreSupport.segmentSize;
    }

    @Override
    public final void cancelSlot(int i2, CoroutineContextBase coroutineContextBase) {
        this.slots.set(i2, SemaphoreSupport.cancelledMarker);
        clean();
    }

    public final String toString() {
        return "SemaphoreSegment[id=" + this.id + ", hashCode=" + hashCode() + ']';
    }
}
