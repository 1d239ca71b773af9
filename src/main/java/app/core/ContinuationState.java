/*
 * Holds the suspended state of FlixParser.load. On resumption it saves the result, sets the top
 * bit of resultFlags, and calls load again with null, 0 and itself as the continuation.
 */
package app.core;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationState extends ContinuationImpl {
    public FlixParser cache;
    public String key;
    public final FlixParser owner;
    public Object result;
    public int resultFlags;

    public ContinuationState(FlixParser flixParser, Continuation continuation) {
        super(continuation);
        this.owner = flixParser;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resultFlags |= Integer.MIN_VALUE;
        return this.owner.load(null, 0, this);
    }
}
