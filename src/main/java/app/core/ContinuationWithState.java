/*
 * Continuation for the owner's fetch call. invokeSuspend stores the resumed result in state, sets
 * the sign bit of stateFlags and calls fetch again with this object and two null arguments.
 */
package app.core;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationWithState extends ContinuationImpl {
    public Object state;
    public int stateFlags;
    public final PelisflixProvider owner;

    public ContinuationWithState(PelisflixProvider owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object object2) {
        PelisflixProvider owner = this.owner;
        stateFlags |= Integer.MIN_VALUE;
        state = object2;
        return owner.fetch(null, null, this);
    }
}
