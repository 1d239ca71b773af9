/*
 * Holds the saved state of a suspended ContentLoader.load call. On resumption it records the
 * outcome in result, then calls load again with a null first argument and this object as its
 * continuation.
 */
package app.core;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendCallState2 extends ContinuationImpl {
    public final ContentLoader loader;
    public ContentLoader owner;
    public Object result;
    public int state;
    public String key;

    public SuspendCallState2(ContentLoader loader, Continuation continuation) {
        super(continuation);
        this.loader = loader;
    }

    @Override
    protected final Object invokeSuspend(Object obj) {
        this.result = obj;
        // flags that the call is resumed
        this.state |= Integer.MIN_VALUE;
        return this.loader.load(null, this);
    }
}
