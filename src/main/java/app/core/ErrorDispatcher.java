/*
 * Keeps a concurrent map from session id to a pending string result and lets errors fail that
 * result. dispatchError does nothing for an unknown id or an already completed result.
 */
package app.core;

import java.util.concurrent.ConcurrentHashMap;

import kotlinx.coroutines.CompletableDeferred;

public abstract class ErrorDispatcher {

    public static final ConcurrentHashMap<String, CompletableDeferred<String>> listeners;

    static {
        listeners = new ConcurrentHashMap<>();
    }

    public static void dispatchError(String sessionId, Exception ex) {
        CompletableDeferred<String> deferred = listeners.get(sessionId);
        if (deferred != null) {
            if (!deferred.isCompleted()) {
                CompletableDeferred<String> cancellable = deferred;
                cancellable.completeExceptionally(ex);
            }
        }
    }
}
