/*
 * Holds the state of a suspended VodProvider.fetch call: the state label, the last result, and a
 * provider and a value saved across suspension points.
 */
package app.core;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import org.json.JSONException;

public final class ResumeContinuation4 extends ContinuationImpl {

    public VodProvider savedProvider;
    public Object savedValue;
    public final VodProvider this$0;

    public int label;
    public Object result;

    public ResumeContinuation4(VodProvider vodProvider, Continuation continuation) {
        super(continuation);
        this.this$0 = vodProvider;
    }

    @Override // app.core.ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of label marks a resume; fetch is re-entered with a null first argument and
        // this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetch(null, this);
    }
}
