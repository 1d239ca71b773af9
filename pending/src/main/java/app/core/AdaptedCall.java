/*
 * Returns the converted request either directly or, for any nonzero kind, as a suspending call
 * that an enqueued callback resumes.
 */
package app.core;

public final class AdaptedCall extends ApiMethod {
  public final int kind;
  public final ResultConverter delegate;

  public AdaptedCall(RequestTemplate service, CallFactory api, BodyConverter responseConverter, ResultConverter callAdapterFactory, int kind) {
    super(service, api, responseConverter);
    this.kind = kind;
    this.delegate = callAdapterFactory;
  }

  @Override
  public final Object execute(JsonSource source, Object[] args) {
    // Kind 0 returns the converter's result as is; every other value takes the suspending branch.
    switch (kind) {
      case 0:
        return delegate.convert(source);
      default:
        // Suspends the caller until the enqueued call delivers its result.
        PendingCall call = (PendingCall) delegate.convert(source);
        // The continuation is read from the final argument, so the suspending branch needs a
        // non-empty args array.
        Continuation completion = (Continuation) args[args.length - 1];
        try {
          ResumableContinuation continuation = new ResumableContinuation(1, AvcParameterSets.intercepted(completion));
          continuation.initCancellability();
          // The handler holding the call is registered before the enqueue, so a cancellation that
          // arrives while the call is in flight finds it.
          continuation.invokeOnCancellation(new CancelHandler(call, 2));
          call.enqueue(new ResumeCallback(continuation, 2));
          return continuation.getResult();
        } catch (Exception e) {
          // A failure is passed to the completion, and the method reports suspension instead of
          // throwing to its caller.
          CoroutineLauncher.suspendAndThrow(e, completion);
          return CoroutineSingletons.COROUTINE_SUSPENDED;
        }
    }
  }
}
