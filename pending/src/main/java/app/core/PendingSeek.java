/*
 * A collector slot for a SharedBuffer. allocate claims the buffer's replay index and lowers
 * minCollectorIndex when needed. free clears the slot and passes the old index to
 * updateCollectorIndex, returning the continuations it yields.
 */
package app.core;

public final class PendingSeek extends SeekSession {

    public long index;

    public SlotContinuation continuation;

    @Override // app.core.SeekSession
    public final boolean allocate(SlotAllocator slotAllocator) {
        SharedBuffer buffer = (SharedBuffer) slotAllocator;
        // A non-negative index means the slot is already in use; free sets it back to -1 so it can
        // be claimed again.
        if (this.index >= 0) {
            return false;
        }
        long replayIndex = buffer.replayIndex;
        if (replayIndex < buffer.minCollectorIndex) {
            buffer.minCollectorIndex = replayIndex;
        }
        this.index = replayIndex;
        return true;
    }

    @Override // app.core.SeekSession
    public final Continuation[] free(SlotAllocator slotAllocator) {
        SharedBuffer buffer = (SharedBuffer) slotAllocator;
        long previousIndex = this.index;
        this.index = -1L;
        this.continuation = null;
        return buffer.updateCollectorIndex(previousIndex);
    }
}
