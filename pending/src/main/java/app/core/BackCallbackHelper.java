/*
 * Registers at most one predictive-back callback on a view's OnBackInvokedDispatcher and removes
 * it later. The callback field is the shared state, and register does nothing while a callback is
 * still held.
 */
package app.core;

import android.view.View;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import j$.util.Objects;

public class BackCallbackHelper {
    public OnBackInvokedCallback callback;

    public OnBackInvokedCallback createCallback(BackAction action) {
        Objects.requireNonNull(action);
        return new BackCallbackWrapper(1, action);
    }

    public void register(BackAction action, View view, boolean overlay) {
        if (callback != null) {
            return;
        }

        OnBackInvokedDispatcher dispatcher = view.findOnBackInvokedDispatcher();
        // A view with no dispatcher, such as one not attached to a window, leaves callback null,
        // so a later register can try again.
        if (dispatcher == null) {
            return;
        }

        int priority = overlay ? OnBackInvokedDispatcher.PRIORITY_OVERLAY : OnBackInvokedDispatcher.PRIORITY_DEFAULT;
        callback = createCallback(action);
        dispatcher.registerOnBackInvokedCallback(priority, callback);
    }

    public void unregister(View view) {
        OnBackInvokedDispatcher dispatcher = view.findOnBackInvokedDispatcher();
        // When no dispatcher is found, callback is kept and register keeps refusing until an
        // unregister succeeds.
        if (dispatcher == null) {
            return;
        }
        dispatcher.unregisterOnBackInvokedCallback(callback);
        callback = null;
    }
}
