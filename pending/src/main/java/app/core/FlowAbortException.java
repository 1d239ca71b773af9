/*
 * A cancellation exception that carries the collector which aborted a flow, with a fixed message
 * and an empty stack trace.
 */
package app.core;

import java.util.concurrent.CancellationException;

import app.core.hw;

public final class FlowAbortException extends CancellationException {
    public final transient hw collector;

    public FlowAbortException(hw collector) {
        super("Flow was aborted, no more elements needed");
        this.collector = collector;
    }

    /**
     * Skips the stack walk and sets an empty trace, so creating this exception costs little.
     */
    @Override
    public final Throwable fillInStackTrace() {
        setStackTrace(new StackTraceElement[0]);
        return this;
    }
}
