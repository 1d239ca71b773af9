/*
 * Continuation for SessionHandler.handle. It stores the resumed result, sets the top bit of
 * copyState rather than label, and re-enters handle(null, null, this). label starts at 0 and is
 * not changed here.
 */
package app.core;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class OwnerContinuation extends ContinuationImpl {
    public Object result;
    public final SessionHandler owner;
    public int label = 0;
    public int copyState = 0;

    public OwnerContinuation(SessionHandler sessionHandler, Continuation continuation) {
        super(continuation);
        this.owner = sessionHandler;
    }

    @Override
    protected final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.copyState |= Integer.MIN_VALUE;
        return this.owner.handle(null, null, this);
    }
}
