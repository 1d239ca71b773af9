/*
 * Adapts TaskChain's static handlers to Function: field a picks the handler that apply calls, and
 * the other fields carry that handler's extra arguments. The second constructor takes the mode
 * from its caller, while the first fixes it at 2 and stores a token and a callback.
 */
package app.core;

import j$.util.function.Function$_CC;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;

public final class DispatchFunction implements Function {
    /**
     * Mode 0 calls handleCounted, mode 1 calls handleCountedLast, and any other value, such as 2,
     * calls handleCompletion.
     */
    public final int a;
    public final TaskChain chain;
    /**
     * In modes 0 and 1, input and target hold a TaskInput and an AtomicInteger; in mode 2 they
     * hold a TaskToken and a ResultCallback. apply casts them back according to the mode.
     */
    public final Serializable input;
    public final TaskConfig config;
    public final Object target;

    public DispatchFunction(TaskChain chain, TaskConfig config, TaskToken token, ResultCallback callback) {
        this.a = 2;
        this.chain = chain;
        this.config = config;
        this.input = token;
        this.target = callback;
    }

    @Override
    public final Function andThen(Function function) {
        int i = this.a;
        return Function$_CC.$default$andThen(this, function);
    }

    @Override
    public final Object apply(Object obj) {
        int i = this.a;
        if (i == 0) {
            return TaskChain.handleCounted(this.chain, (TaskInput) this.input, this.config, (AtomicInteger) this.target, (StepResult) obj);
        }
        if (i != 1) {
            return TaskChain.handleCompletion(this.chain, this.config, (TaskToken) this.input, (ResultCallback) this.target, (Void) obj);
        }
        return TaskChain.handleCountedLast(this.chain, (TaskInput) this.input, this.config, (AtomicInteger) this.target, (StepResult) obj);
    }

    @Override
    public final Function compose(Function function) {
        int i = this.a;
        return Function$_CC.$default$compose(this, function);
    }

    public DispatchFunction(TaskChain chain, TaskInput taskInput, TaskConfig config, AtomicInteger atomicInteger, int i) {
        this.a = i;
        this.chain = chain;
        this.input = taskInput;
        this.config = config;
        this.target = atomicInteger;
    }
}
