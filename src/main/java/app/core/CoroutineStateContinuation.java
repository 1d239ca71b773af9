/*
 * Continuation object for VodProvider.getSeries. On resumption it saves the incoming result, sets
 * the top bit of label, and calls getSeries(0, this) again.
 */
package app.core;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CoroutineStateContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final VodProvider owner;
    public CoroutineStateContinuation(VodProvider owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= 0x80000000;
        return owner.getSeries(0, this);
    }
}
