package app.core;

import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * Kotlin's SuspendLambda under the names ScriptUrlResolver gives it: resolve is invokeSuspend,
 * create(value, TaskContinuation) a new frame bound to that continuation.
 */
public abstract class SuspendTask extends SuspendLambda implements TaskContinuation {

    public SuspendTask(int arity, TaskContinuation completion) {
        super(arity, completion);
    }

    public abstract Object resolve(Object result);

    public abstract TaskContinuation create(Object value, TaskContinuation completion);

    @Override
    protected final Object invokeSuspend(Object result) {
        return resolve(result);
    }
}
