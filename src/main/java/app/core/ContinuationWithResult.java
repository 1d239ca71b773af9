/*
 * Continuation for the VodProvider load call. invokeSuspend stores the resumed result in value and
 * sets the sign bit of stateFlags. It then calls load again with this object, passing null and 0
 * as the other arguments.
 */
package app.core;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationWithResult extends ContinuationImpl {
    public VodProvider owner;
    public Object result;
    public int state;
    public final VodProvider parent;
    public Object value;
    public int stateFlags;

    public ContinuationWithResult(VodProvider parent, Continuation continuation) {
        super(continuation);
        this.parent = parent;
    }

    @Override
    public final Object invokeSuspend(Object object2) {
        VodProvider parent = this.parent;
        stateFlags |= Integer.MIN_VALUE;
        value = object2;
        return parent.load(null, 0, this);
    }
}
