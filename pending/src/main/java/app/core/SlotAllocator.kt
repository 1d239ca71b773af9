package app.core

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Hands out slots from a growable array under a lock.
 */
internal abstract class SlotAllocator {
    /**
     * Stays null until the first acquire. After that it only grows, by doubling.
     */
    private var slots: Array<SeekSession?>? = null
    private var nextIndex = 0 // where the next search for a free slot starts
    private var allocatedCount = 0
    abstract fun createSlot(): SeekSession
    abstract fun createSlotArray(): Array<SeekSession?>
    fun acquireSlot(): SeekSession {
        val slot: SeekSession
        synchronized(this) {
            var slotsLocal = slots
            if (slotsLocal == null) {
                slotsLocal = createSlotArray()
                slots = slotsLocal
            } else if (allocatedCount >= slotsLocal.size) {
                // Every slot is taken: double the array
                slotsLocal = slotsLocal.copyOf(slotsLocal.size * 2)
                slots = slotsLocal
            }
            // The scan wraps to index 0. Empty entries, such as those added by doubling, get a new
            // slot on demand.
            var i = nextIndex
            var candidate: SeekSession
            while (true) {
                candidate = slotsLocal[i] ?: createSlot().also { slotsLocal[i] = it }
                i++
                if (i >= slotsLocal.size) i = 0
                if (candidate.tryAllocate(this)) break
            }
            slot = candidate
            // The next search starts just past the slot taken.
            nextIndex = i
            allocatedCount++
        }
        return slot
    }

    fun releaseSlot(slot: SeekSession) {
        val toSignal: Array<Continuation<Unit>?>
        synchronized(this) {
            allocatedCount--
            if (allocatedCount == 0) nextIndex = 0
            toSignal = slot.free(this)
        }
        // Resume the waiters outside the lock
        for (continuation in toSignal) {
            // Null entries are skipped.
            continuation?.resume(Unit)
        }
    }
}
