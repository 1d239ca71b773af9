/*
 * Builds an immutable list of track slots, one per track in a group, each sharing the same sink
 * wrapper, strategy and ordered flag.
 */
package app.core;

import java.util.Arrays;

public final class StreamSlotBuilder implements SlotBuilder {
    public final TrackSupport sink;
    public final PlayerParams strategy;
    public final boolean ordered;

    public StreamSlotBuilder(TrackSupport trackSupport, PlayerParams playerParams, boolean ordered) {
        this.sink = trackSupport;
        this.strategy = playerParams;
        this.ordered = ordered;
    }

    @Override
    public final SlotList buildSlots(int i, TrackGroup trackGroup, int[] support) {
        TrackSupport trackSupport = this.sink;
        SinkWrapper sinkWrapper = new SinkWrapper(trackSupport);
        ListCollector collector = ImmutableLists.defaultCollector;
        ArgumentChecks.checkNonnegative(4, "initialCapacity");
        Object[] elements = new Object[4];
        int size = 0;
        for (int trackIndex = 0; trackIndex < trackGroup.length; trackIndex++) {
            // support must have at least trackGroup.length entries; each slot gets the support
            // value at its own track index.
            TrackSlot trackSlot = new TrackSlot(i, trackGroup, trackIndex, this.strategy, support[trackIndex], this.ordered, sinkWrapper);
            int newSize = size + 1;
            // Starting at capacity 4, the array grows only when full: the fifth track of a group
            // makes newSize 5 exceed length 4.
            if (elements.length < newSize) {
                elements = Arrays.copyOf(elements, CapacityUtils.newCapacity(elements.length, newSize));
            } else if (0 != 0) {
                // copy-on-write branch, never taken here
                elements = (Object[]) elements.clone();
            }
            size = newSize;
            elements[newSize - 1] = trackSlot;
        }
        // Only the first size entries are filled, so the count is passed along with the array.
        return ImmutableLists.fromArray(size, elements);
    }
}
