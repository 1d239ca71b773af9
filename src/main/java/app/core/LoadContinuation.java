/*
 * Holds the saved state of a suspended FlixParser.parse call. On resumption it stores the outcome
 * in result, then calls parse again with a null first argument, passing this object back as its
 * continuation.
 */
package app.core;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadContinuation extends ContinuationImpl {
    public final FlixParser loader;
    public FlixParser owner;
    public Object result;
    public int state;
    public String key;

    public LoadContinuation(FlixParser flixParser, Continuation continuation) {
        super(continuation);
        this.loader = flixParser;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // flags that the call is resumed
        this.state |= Integer.MIN_VALUE;
        return this.loader.parse(null, this);
    }
}
