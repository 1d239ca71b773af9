/*
 * Makes a job wait for its children one at a time before it finishes. When invoked with a
 * cancellation cause, a handler steps from its child node to the next child and registers a new
 * handler on that child. When a registration takes hold, the walk continues from that child's
 * completion. Only when no later child accepts a handler does it finalize the finishing state and
 * run the job's after-completion step.
 */
package app.core;

public final class ChildCancelHandler extends CompletionNode {

    public final JobImpl job2;

    public final FinishingState handler;

    public final ChildHandleNode node;

    public final Object state;

    public ChildCancelHandler(JobImpl job2, FinishingState handler, ChildHandleNode node, Object state) {
        this.job2 = job2;
        this.handler = handler;
        this.node = node;
        this.state = state;
    }

    @Override
    public final Object invoke(Object p1) {
        this.onCancellation((Throwable) p1);
        return Unit.INSTANCE;
    }

    @Override
    public final void onCancellation(Throwable cause) {
        JobImpl job = this.job2;
        job.getClass();
        ChildHandleNode nextChild = JobImpl.nextChild(this.node);
        FinishingState handler = this.handler;
        Object state = this.state;
        if (nextChild != null) {
            do {
                // wait for the next child; finishing resumes from its completion handler
                ChildCancelHandler childHandler = new ChildCancelHandler(job, handler, nextChild, state);
                // Any handle other than NoOpHandle.INSTANCE means the new handler now owns the
                // rest of the walk, so this call returns. Otherwise the loop tries the child after
                // this one.
                if (JobHelpers.invokeOnCompletion(nextChild.childJob, false, childHandler, 1) != NoOpHandle.INSTANCE) {
                    return;
                }
                nextChild = JobImpl.nextChild(nextChild);
            } while (nextChild != null);

        }

        // Reached when there were no further children or every remaining registration returned the
        // no-op handle.
        job.afterCompletion(job.finalizeFinishingState(handler, state));
    }
}
