/*
 * Forwards each value to the channel's e with the caller's continuation, passing the suspend
 * marker through unchanged and mapping any other result to uq0.a.
 */
package app.core;

import app.core.Hh;
import app.core.Pb0;
import app.core.hi;
import app.core.hw;
import app.core.uq0;

public final class ChannelFlowWrapper implements hw {
    public final Pb0 collector;

    public ChannelFlowWrapper(Pb0 channel) {
        this.collector = channel;
    }

    @Override
    public final Object l(Object obj, Hh continuation) {
        Object result = this.collector.e(obj, continuation);
        if (result == hi.COROUTINE_SUSPENDED) {
            return result;
        }
        return uq0.a;
    }
}
