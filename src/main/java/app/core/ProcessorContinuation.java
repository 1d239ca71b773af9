/*
 * Suspension state for RetryHelper.requestWithFallback, keeping a value, a consumer, a helper and
 * a flag across suspension. invokeSuspend stores the result, flags label and calls
 * requestWithFallback again with this continuation, passing null, false, null and null for the
 * other arguments.
 */
package app.core;

import java.io.Serializable;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function1;

public final class ProcessorContinuation extends ContinuationImpl {
    public Serializable savedValue;
    public Function1 savedConsumer;
    public RetryHelper savedHelper;
    public int label;
    public boolean savedFlag;
    public final RetryHelper helper;
    public Object result;

    public ProcessorContinuation(RetryHelper helper, Continuation completion) {
        super(completion);
        this.helper = helper;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // The sign bit marks the call as resumed
        this.label |= Integer.MIN_VALUE;
        this.result = result;
        return this.helper.requestWithFallback(null, false, null, null, this);
    }
}
