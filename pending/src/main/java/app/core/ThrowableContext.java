/*
 * Pairs a coroutine context with a Throwable. plus, fold, minusKey and get all delegate to the
 * wrapped context, so it behaves as that context, and the cause is only stored for code that reads
 * the field.
 */
package app.core;

public final class ThrowableContext implements CoroutineContextBase {
    public final Throwable cause;
    public final CoroutineContextBase context;

    public ThrowableContext(CoroutineContextBase coroutineContextBase, Throwable th) {
        this.cause = th;
        this.context = coroutineContextBase;
    }

    @Override // app.core.CoroutineContextBase
    public final CoroutineContextBase plus(CoroutineContextBase coroutineContextBase) {
        // The result comes from the wrapped context alone, so the cause is not carried into it.
        return this.context.plus(coroutineContextBase);
    }

    @Override // app.core.CoroutineContextBase
    public final Object fold(Object obj, FoldOperation operation) {
        return this.context.fold(obj, operation);
    }

    @Override // app.core.CoroutineContextBase
    public final CoroutineContextBase minusKey(Marker6 key) {
        return this.context.minusKey(key);
    }

    @Override // app.core.CoroutineContextBase
    public final ContextElement get(Marker6 key) {
        return this.context.get(key);
    }
}
