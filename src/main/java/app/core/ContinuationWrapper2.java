/*
 * Continuation for a suspended VodProvider.load call: on resume it keeps the result and calls
 * load(0, this) again, so load can continue from the state held in this object.
 */
package app.core;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationWrapper2 extends ContinuationImpl {
    public final VodProvider upstream;

    public Object value;

    /**
     * invokeSuspend sets bit 31 here on every resume and leaves the other bits as they are.
     */
    public int flags;

    public ContinuationWrapper2(VodProvider upstream, Continuation continuation) {
        super(continuation);
        this.upstream = upstream;
    }

    // stores the result, flags the continuation as resumed and re-enters the call
    @Override
    public final Object invokeSuspend(Object $result) {
        this.value = $result;
        this.flags |= Integer.MIN_VALUE;
        return this.upstream.load(0, this);
    }
}
