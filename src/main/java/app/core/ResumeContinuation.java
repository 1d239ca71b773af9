/*
 * Holds the resumption state for a suspended StreamProvider2.runFetch call. On resume,
 * invokeSuspend stores the delivered result, sets the sign bit of label, and calls runFetch again
 * with this object and null for its other two arguments.
 */
package app.core;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeContinuation extends ContinuationImpl {
    public String L$0;
    public int label;
    public Object result;
    public final StreamProvider2 this$0;

    public ResumeContinuation(StreamProvider2 streamProvider2, Continuation continuation) {
        super(continuation);
        this.this$0 = streamProvider2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return StreamProvider2.runFetch(this.this$0, null, null, this);
    }
}
