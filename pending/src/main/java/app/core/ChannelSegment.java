package app.core;

import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * One fixed-size segment of a channel's slot list, storing each slot as a pair in one atomic
 * array: the element at even index 2i and the slot state at odd index 2i+1. onCompletion handles a
 * cancelled sender or receiver. It moves the slot from a waiter state to an interrupted state by
 * compare-and-set, then clears the element and notifies the channel. An element a sender could not
 * deliver goes to the channel's handler.
 */
public final class ChannelSegment extends LinkedSegment {
    public final ChannelBuffer channel;
    public final AtomicReferenceArray data;

    public ChannelSegment(long j, ChannelSegment channelSegment, ChannelBuffer channelBuffer, int i) {
        super(j, channelSegment, i);
        this.channel = channelBuffer;
        // Twice the segment size because each slot takes two cells, element then state.
        this.data = new AtomicReferenceArray(ChannelStates.SEGMENT_SIZE * 2);
    }

    @Override
    public final int getSegmentSize() {
        return ChannelStates.SEGMENT_SIZE;
    }

    @Override
    public final void onCompletion(int i, CoroutineContextBase coroutineContextBase) {
        int segmentSize = ChannelStates.SEGMENT_SIZE;
        // Indices past the segment size refer to senders
        boolean isSender;
        // Sender indexes arrive offset by the segment size; for example slot 3 cancelled by a
        // sender arrives as SEGMENT_SIZE + 3 and is mapped back to 3.
        if (i >= segmentSize) {
            isSender = true;
        } else {
            isSender = false;
        }
        if (isSender) {
            i -= segmentSize;
        }
        // The element is read once before the loop, so the undelivered handler still gets it after
        // the slot is cleared.
        Object element = this.data.get(i * 2);
        while (true) {
            Object state = getState(i);
            boolean isWaiter = state instanceof Waiter;
            ChannelBuffer channelBuffer = this.channel;
            if (!isWaiter && !(state instanceof ExpandBufferWaiter)) {
                if (state != ChannelStates.INTERRUPTED_SEND && state != ChannelStates.INTERRUPTED_RECEIVE) {
                    // While another party is resuming the slot, the loop spins and rereads the
                    // state until it settles.
                    if (state != ChannelStates.RESUMING_BY_BUFFER && state != ChannelStates.RESUMING_BY_RECEIVE) {
                        // Slots already received, buffered or closed need no cleanup; any state
                        // not listed here throws.
                        if (state != ChannelStates.DONE_RECEIVE && state != ChannelStates.BUFFERED) {
                            if (state != ChannelStates.CHANNEL_CLOSED) {
                                throw new IllegalStateException(("unexpected state: " + state).toString());
                            }
                            return;
                        }
                        return;
                    }
                    continue;
                }
                // Already interrupted: only the element is cleared and, for a sender, reported as
                // undelivered.
                setValueLazy(i, null);
                if (isSender) {
                    Intrinsics.checkNotNull(channelBuffer);
                    BackEventConsumer handler = channelBuffer.onUndeliveredElement;
                    if (handler != null) {
                        NoWhenBranch failure = Interceptors.callUndelivered(handler, element, null);
                        if (failure != null) {
                            ExceptionReporter.report(coroutineContextBase, failure);
                        }
                    }
                }
                return;
            }
            // Only one party can win the move out of the waiter state; if the compare-and-set
            // fails the state changed meanwhile and the loop rereads it.
            if (casSlot(state, i, isSender ? ChannelStates.INTERRUPTED_SEND : ChannelStates.INTERRUPTED_RECEIVE)) {
                setValueLazy(i, null);
                // The second argument is true when the cancelled party is a receiver.
                onRequestCancelled(i, !isSender);
                if (isSender) {
                    Intrinsics.checkNotNull(channelBuffer);
                    BackEventConsumer handler = channelBuffer.onUndeliveredElement;
                    if (handler != null) {
                        NoWhenBranch failure = Interceptors.callUndelivered(handler, element, null);
                        if (failure != null) {
                            ExceptionReporter.report(coroutineContextBase, failure);
                        }
                    }
                }
                return;
            }
        }
    }

    /**
     * Arguments are expected state, slot index, new state; the state cell is the odd index 2i+1.
     */
    public final boolean casSlot(Object obj, int i, Object obj2) {
        return this.data.compareAndSet((i * 2) + 1, obj, obj2);
    }

    public final Object getState(int i) {
        return this.data.get((i * 2) + 1);
    }

    public final void onRequestCancelled(int i, boolean isReceiver) {
        if (isReceiver) {
            ChannelBuffer channelBuffer = this.channel;
            Intrinsics.checkNotNull(channelBuffer);
            long segmentSize = ChannelStates.SEGMENT_SIZE;
            // Converts to a global slot index, for example segment id 2 and slot 5 give 2 *
            // SEGMENT_SIZE + 5.
            channelBuffer.awaitBufferExpansion(id * segmentSize + i);
        }
        onSlotCleaned();
    }

    /**
     * lazySet gives an ordered write without a full barrier; used here to clear the element cell.
     */
    public final void setValueLazy(int i, Object obj) {
        this.data.lazySet((i * 2) + 0, obj);
    }

    /**
     * Unlike casSlot this is a plain volatile write to the state cell, with no check of the old
     * state.
     */
    public final void setWaiter(int i, PendingWaiter waiter) {
        this.data.set((i * 2) + 1, waiter);
    }
}
