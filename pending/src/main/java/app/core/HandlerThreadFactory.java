/*
 * Each get returns a new, unstarted HandlerThread named by joining queueId with one of two
 * prefixes. Kind 0 uses the async-adapter name, and any other kind uses the queueing-thread name.
 */
package app.core;

import android.os.HandlerThread;

public final class HandlerThreadFactory implements ValueSupplier {
    public final int kind;

    public final int queueId;

    public HandlerThreadFactory(int queueId, int kind) {
        this.kind = kind;
        this.queueId = queueId;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return new HandlerThread(TextJoin.concat(this.queueId, "ExoPlayer:MediaCodecAsyncAdapter:"));
            default:
                return new HandlerThread(TextJoin.concat(this.queueId, "ExoPlayer:MediaCodecQueueingThread:"));
        }
    }
}
