/*
 * Resume frame for CoroutineSuspender.execute. On resume it stores the result, sets the sign bit
 * of label, and calls execute again with a null first argument and itself.
 */
package app.core;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class OwnerSuspendContinuation extends ContinuationImpl {
    public Object result;
    public int label;

    public final CoroutineSuspender owner;

    public OwnerSuspendContinuation(CoroutineSuspender coroutineSuspender, Continuation continuation) {
        super(continuation);
        this.owner = coroutineSuspender;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.execute(null, this);
    }
}
