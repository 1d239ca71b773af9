/*
 * Runs a wrapped Runnable and inherits its submission time and task context from ScheduledTask2.
 * toString shows the block's simple class name, its identity hash in hex, the submission time and
 * the context.
 */
package app.core;

public final class ScheduledTask3 extends ScheduledTask2 {

    public final Runnable block;

    public ScheduledTask3(Runnable block, long submissionTime, TaskContext taskContext) {
        super(submissionTime, taskContext);
        this.block = block;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            this.block.run();
        } finally {
            taskContext.getClass();
        }
    }

    @Override
    public final String toString() {
        return "Task[" + this.block.getClass().getSimpleName() + "@" + MediaUtils.identityHashHex(this.block) + ", " + this.submissionTime + ", " + this.taskContext + "]";
    }
}
