package app.core;

import j$.util.concurrent.ConcurrentHashMap;

public abstract class ErrorDispatcher {

    public static final ConcurrentHashMap<String, PendingRequest> listeners;

    static {
        RuntimeInit.ensureInitialized();
        listeners = new ConcurrentHashMap<>();
    }

    public static void dispatchError(String sessionId, Exception ex) {
        PendingRequest deferred = listeners.get(sessionId);
        if (deferred != null) {
            if (!((JobState) deferred).isDone()) {
                DeferredResult cancellable = (DeferredResult) deferred;
                cancellable.tryComplete(new CompletedExceptionally(ex, false));
            }
        }
    }
}
