/*
 * Captures a StageRunner and six values taken when a stage starts. When apply receives the stage's
 * outcome, it casts the first argument to Stage.Result and the second to Throwable. It then passes
 * all eight values to StageRunner.onStageFinished and returns whatever that returns. andThen uses
 * the library's default composition.
 */
package app.core;

import j$.util.function.BiFunction$_CC;

import java.util.concurrent.Executor;
import java.util.function.BiFunction;
import java.util.function.Function;

public final class ResultCombiner implements BiFunction {
    public final StageRunner runner;
    public final boolean enabled;
    public final Stage.Result previous;
    public final ResultCallback callback;
    public final Executor executor;
    public final long timeValue;
    public final Object tag;

    public ResultCombiner(StageRunner runner, boolean z, Stage.Result result, ResultCallback callback, Executor executor, long j, Object obj) {
        this.runner = runner;
        this.enabled = z;
        this.previous = result;
        this.callback = callback;
        this.executor = executor;
        this.timeValue = j;
        this.tag = obj;
    }

    public final BiFunction andThen(Function function) {
        return BiFunction$_CC.$default$andThen(this, function);
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        return StageRunner.onStageFinished(this.runner, this.enabled, this.previous, this.callback, this.executor, this.timeValue, this.tag, (Stage.Result) obj, (Throwable) obj2);
    }
}
