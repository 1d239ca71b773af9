/*
 * Suspended state for StreamResolver4.resolve: result stores the resumed value, and label records
 * where resolve left off.
 */
package app.core;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendCoroutine extends ContinuationImpl {
    public final StreamResolver4 continuation;
    public int label;
    public Object result;

    public SuspendCoroutine(StreamResolver4 resolver, Continuation continuation) {
        super(continuation);
        this.continuation = resolver;
    }

    @Override
    protected final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label, then re-enters resolve with a null first argument and this
        // object as its continuation.
        this.label |= Integer.MIN_VALUE;
        return this.continuation.resolve(null, this);
    }
}
