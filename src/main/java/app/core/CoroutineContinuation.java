/*
 * Continuation object for resolveStream on VodProvider, keeping the resumed result and the
 * state-machine label between suspensions. invokeSuspend stores the result and re-enters
 * resolveStream with itself.
 */
package app.core;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Coroutine continuation wrapper for resolveStream.
 */
public final class CoroutineContinuation extends ContinuationImpl {
    public final VodProvider owner;
    public Object result;
    public int label;

    public CoroutineContinuation(VodProvider owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the top bit of label, which is the Kotlin marker that this continuation is being
        // resumed rather than freshly created.
        this.label |= Integer.MIN_VALUE;
        Object object = this.owner.resolveStream(null, this);
        return object;
    }
}
