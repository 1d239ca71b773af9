package app.core;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/** The name ConfigFetchCoroutine gives kotlin's SuspendLambda; its {@code r} is invokeSuspend. */
public abstract class Ph0 extends SuspendLambda {

    public Ph0(int arity, Continuation<Object> completion) {
        super(arity, completion);
    }

    public abstract Object r(Object result);

    @Override
    protected final Object invokeSuspend(Object result) {
        return r(result);
    }
}
