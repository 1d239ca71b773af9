/*
 * Runs one resumed coroutine step as a scheduled task. run takes the continuation from the
 * delegate and installs its thread context. It then reads the state once through takeState and
 * resumes the continuation with a failure, a cancellation or a success, and restores the context
 * afterwards. Subclasses supply the delegate, the state and the disposal of a result that is
 * dropped because of cancellation. afterTask on the task context runs on both the normal and the
 * failing path, and any throwable is passed to handleFatalException.
 */
package app.core

import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation

/**
 * resumeMode is only read through AsyncRunner.isCancellableMode in run, where it decides whether
 * the context Job is checked before a successful result is delivered.
 */
abstract class DispatchedTask2(@JvmField var resumeMode: Int) : ScheduledTask2(0, TaskContexts.NON_BLOCKING) {
    abstract fun getDelegate(): Continuation<Any?>

    abstract fun takeState(): Any?

    open fun getExceptionalResult(state: Any?): Throwable? {
        // Any state that is not a CompletedExceptionally2 gives null, so run treats it as a
        // success.
        val completedExceptionally = state as? CompletedExceptionally2
        return completedExceptionally?.cause
    }

    open fun getSuccessfulResult(state: Any?): Any? {
        return state
    }

    /**
     * If both throwables are present, finallyException is attached as suppressed to exception and
     * exception is reported. If only one is present, that one is reported alone. If neither is
     * present, nothing happens.
     */
    fun handleFatalException(exception: Throwable?, finallyException: Throwable?) {
        if (exception == null && finallyException == null) {
            return
        }
        if (exception != null && finallyException != null) {
            exception.addSuppressed(finallyException)
        }
        val cause = exception ?: finallyException
        val errorMessage = "Fatal exception in coroutines machinery for " + this + ". " + "Please read KDoc to 'handleFatalException' method and report this incident to maintainers"
        val reason = CoroutineMachineryError(errorMessage, cause!!)
        CoroutineExceptions.handleCoroutineException(getDelegate().context, reason)
    }

    final override fun run() {
        val task = taskContext
        try {
            // If the delegate is not a DispatchedContinuation2, the cast throws; the outer catch
            // then reports that as a fatal exception.
            val delegate = getDelegate() as DispatchedContinuation2
            val continuation = delegate.continuation
            val countOrElement = delegate.countOrElement
            val context = continuation.context
            // oldValue must reach restoreThreadContext in the finally block so the thread gets
            // back the elements it had before.
            val oldValue = ThreadContexts.updateThreadContext(context, countOrElement)
            // A completion is looked up only when the thread context actually changed.
            val undispatchedCompletion = if (oldValue !== ThreadContexts.NO_THREAD_ELEMENTS) ContextUtils.updateUndispatchedCompletion(continuation, context, oldValue) else null
            try {
                val delegateContext = continuation.context
                // takeState is called once per run, so the same state feeds both the exception
                // check and the delivered result.
                val state = takeState()
                val exception = getExceptionalResult(state)
                // The Job is consulted only for a successful state in cancellable mode, so an
                // exceptional state is delivered as is even when the Job is no longer active.
                val job = if (exception == null && AsyncRunner.isCancellableMode(resumeMode)) delegateContext[ResourceCoder.JOB_KEY] else null
                if (job != null && !job.isActive) {
                    val cause = job.getCancellationException()
                    // The subclass is told about the state it will not deliver before the
                    // continuation receives the cancellation.
                    cancelCompletedResult(state, cause)
                    continuation.resumeWith(Result.failure(cause))
                } else if (exception != null) {
                    continuation.resumeWith(Result.failure(exception))
                } else {
                    continuation.resumeWith(Result.success(getSuccessfulResult(state)))
                }
            } finally {
                // When a completion exists, its clearThreadContext result decides whether this
                // frame restores the context.
                if (undispatchedCompletion == null || undispatchedCompletion.clearThreadContext()) {
                    ThreadContexts.restoreThreadContext(context, oldValue)
                }
            }
        } catch (e: Throwable) {
            // afterTask still runs after a failure, and its own exception is added as suppressed
            // to e.
            val result = runCatching { task.afterTask() }
            handleFatalException(e, result.exceptionOrNull())
            return
        }
        val result = runCatching { task.afterTask() }
        handleFatalException(null, result.exceptionOrNull())
    }

    abstract fun cancelCompletedResult(takenState: Any?, cause: CancellationException)
}
