/*
 * Holds the suspended state of getHome. invokeSuspend stores the resumed result and sets the sign
 * bit of label while keeping its lower bits. It then re-enters getHome with this object as the
 * continuation.
 */
package app.core;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RetryContinuation extends ContinuationImpl {
    public int label;
    public final PelisflixProvider owner;
    public Object result;

    public RetryContinuation(PelisflixProvider pelisflixProvider, Continuation continuation) {
        super(continuation);
        this.owner = pelisflixProvider;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.getHome(this);
    }
}
