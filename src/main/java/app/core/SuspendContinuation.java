/*
 * Continuation that lets SessionHandler.process suspend and later resume. It keeps the resumed
 * result and the state label between calls.
 */
package app.core;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final SessionHandler owner;

    public SuspendContinuation(SessionHandler sessionHandler, Continuation continuation) {
        super(continuation);
        this.owner = sessionHandler;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the top bit of label, which process can test to tell a resumption from a first
        // call. The lower bits keep the saved state.
        this.label |= Integer.MIN_VALUE;
        return this.owner.process(null, 0, this);
    }
}
