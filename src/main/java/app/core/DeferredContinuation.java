/*
 * Holds the state of a suspended RemoteConfig2.fetchConfig call: the state label, the last result,
 * and a holder and a time saved across suspension points.
 */
package app.core;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DeferredContinuation extends ContinuationImpl {

    public ScopeHolder savedHolder;
    public final RemoteConfig2 this$0;

    public long savedTime;

    public int label;
    public Object result;

    public DeferredContinuation(RemoteConfig2 remoteConfig2, Continuation continuation) {
        super(continuation);
        this.this$0 = remoteConfig2;
    }

    @Override // app.core.ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label is the coroutine convention that tells fetchConfig it is
        // being resumed with this object rather than called fresh.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchConfig(this);
    }
}
