/*
 * Suspension state for HttpClientHolder.load: savedText and result survive the suspension, and
 * invokeSuspend stores the result, flags label and calls load again with this continuation and a
 * null first argument.
 */
package app.core;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoaderContinuation extends ContinuationImpl {
    public String savedText;
    public Object result;
    public int label;
    public final HttpClientHolder holder;

    public LoaderContinuation(HttpClientHolder httpClientHolder, Continuation continuation) {
        super(continuation);
        this.holder = httpClientHolder;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // The sign bit marks the call as resumed
        this.label |= Integer.MIN_VALUE;
        this.result = result;
        return this.holder.load(null, this);
    }
}
