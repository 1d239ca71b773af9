/*
 * Continuation state for ProxyManager.fetchProxy, with the L$ and Z$ fields holding values across
 * suspension. invokeSuspend stores the resumed value, sets the top bit of resultFlags, and calls
 * fetchProxy again with null and false arguments and this object as the continuation.
 */
package app.core;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendingCallbackState extends ContinuationImpl {
    public boolean Z$0;
    public boolean Z$1;
    public ProxyConfig L$0;
    public String L$1;
    public Long L$2;
    public ProxyState L$3;
    public Object lastValue;
    public int resultFlags;
    public final ProxyManager this$0;

    public SuspendingCallbackState(ProxyManager proxyManager, Continuation continuation) {
        super(continuation);
        this.this$0 = proxyManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.lastValue = obj;
        this.resultFlags |= Integer.MIN_VALUE;
        return this.this$0.fetchProxy(false, null, null, null, false, this);
    }
}
