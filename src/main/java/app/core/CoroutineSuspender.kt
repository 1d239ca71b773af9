package app.core

/** The owner whose suspending [execute] OwnerSuspendContinuation re-enters (the frame passes a null argument). */
interface CoroutineSuspender {
    suspend fun execute(arg: Any?): Any?
}
