/*
 * Adapts a FlowCollector so that each emitted value reaches the delegate through
 * AppUtils2.runWithThreadContext with one fixed coroutine context. The thread-context data is
 * computed once, at construction, and reused for every emit.
 */
package app.core;

public final class CollectorAdapter<T> implements FlowCollector<T> {
    public final CoroutineContextBase emitContext;
    public final SourceCollector2<T> emitRef;
    public final Object countOrElement;

    public CollectorAdapter(FlowCollector<? super T> delegate, CoroutineContextBase coroutineContextBase) {
        this.emitContext = coroutineContextBase;
        this.countOrElement = AvcParameterSets.threadContextElements(coroutineContextBase);
        this.emitRef = new SourceCollector2<>(delegate, null);
    }

    @Override
    public final Object emit(T value, Continuation<? super Unit> continuation) {
        // A suspended result is returned unchanged so the caller suspends too. Any other result
        // means the emit finished, and it is reported as Unit.a.
        Object runWithThreadContext = AppUtils2.runWithThreadContext(this.emitContext, value, this.countOrElement, this.emitRef, continuation);
        return runWithThreadContext == CoroutineSingletons.COROUTINE_SUSPENDED ? runWithThreadContext : Unit.a;
    }
}
