/*
 * Bridges a service call into a suspend function's result by converting the call to an ApiCall and
 * taking the caller's Continuation from the arguments. For a Unit response it enqueues the call on
 * a cancellable continuation whose cancel handler holds the call; otherwise awaitBody takes over.
 */
package app.core

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted

/**
 * Adapts a service call for a Kotlin suspend function.
 */
internal class SuspendCallAdapter(
    callFactory: CallFactory,
    annotations: AnnotationSet,
    responseType: ResponseType,
    private val requestFactory: ResultConverter,
    private val isUnitResponse: Boolean
) : HttpCallMethod(callFactory, annotations, responseType) {
    @Suppress("UNCHECKED_CAST")
    override fun adapt(
        call: JsonSource,
        args: Array<Any?>
    ): Any? {
        val adaptedCall = requestFactory.convert(call) as ApiCall<Any?>
        // A suspend function receives its Continuation as the last argument, so args must end with
        // it.
        val continuation = args.last() as Continuation<Any?>
        return try {
            if (isUnitResponse) {
                // Suspends until the enqueued call completes; cancelling the coroutine cancels the call
                ResumableContinuation(1, continuation.intercepted()).apply {
                    initCancellability()
                    invokeOnCancellation(CancelHandler(adaptedCall, 1))
                    adaptedCall.enqueue(ResumeCallback(this, 1))
                }.getResult()
            } else {
                awaitBody(adaptedCall, continuation)
            }
        } catch (e: VirtualMachineError) {
            throw e
        } catch (e: ThreadDeath) {
            throw e
        } catch (e: LinkageError) {
            throw e
        } catch (e: Throwable) {
            // Fatal VM, thread-death and linkage errors are rethrown above. Any other failure goes
            // to throwSuspended, and returning COROUTINE_SUSPENDED tells the caller not to expect
            // a direct return value.
            throwSuspended(e, continuation)
            COROUTINE_SUSPENDED
        }
    }
}
