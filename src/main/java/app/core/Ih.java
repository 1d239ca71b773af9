package app.core;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * The name the compiler-made frames give kotlin's ContinuationImpl; their {@code r} is its
 * invokeSuspend.
 */
public abstract class Ih extends ContinuationImpl {

    public Ih(Continuation<Object> completion) {
        super(completion);
    }

    public abstract Object r(Object result);

    @Override
    protected final Object invokeSuspend(Object result) {
        return r(result);
    }
}
