package app.core;

import app.core.Hh;
import app.core.Ih;

public final class SuspendingCallbackState extends Ih {
    public boolean Z$0;
    public boolean Z$1;
    public ProxyEntry L$0;
    public String L$1;
    public Long L$2;
    public ProxyState L$3;
    public Object lastValue;
    public int resultFlags;
    public final ProxyManager this$0;

    public SuspendingCallbackState(ProxyManager proxyManager, Hh continuation) {
        super(continuation);
        this.this$0 = proxyManager;
    }

    @Override
    public final Object r(Object obj) {
        this.lastValue = obj;
        this.resultFlags |= Integer.MIN_VALUE;
        return this.this$0.fetchProxy(false, null, null, null, false, this);
    }
}
