/*
 * Continuation object for fetch on SessionHandler, keeping the resumed result, the state word and
 * two strings across suspensions. invokeSuspend stores the result and re-enters fetch with itself.
 */
package app.core;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Coroutine continuation wrapper for fetch.
 */
public final class KeyedContinuation extends ContinuationImpl {
    public final SessionHandler owner;
    public Object result;
    public int state;
    public String label;
    public String tag;

    public KeyedContinuation(SessionHandler owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the top bit of state, the Kotlin marker that this continuation is being resumed.
        this.state |= 0x80000000;
        Object object = this.owner.fetch(null, 0, this);
        return object;
    }
}
