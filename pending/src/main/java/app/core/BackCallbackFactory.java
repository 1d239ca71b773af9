package app.core;

import android.window.OnBackInvokedCallback;

import app.core.Cy;
import app.core.Ey;
import app.core.fG;

/**
 * Holds no state, so the shared INSTANCE can serve every caller.
 */
public final class BackCallbackFactory {

    /** The singleton instance for creating back callback adapters. */
    public static final BackCallbackFactory INSTANCE = new BackCallbackFactory();

    /**
     * Creates an {@link OnBackInvokedCallback} that invokes the given functions for each back gesture event.
     *
     * @param onBackStarted function to call when a back gesture starts
     * @param onBackProgressed function to call while a back gesture progresses
     * @param onBackInvoked function to call when back is invoked
     * @param onBackCancelled function to call when a back gesture is cancelled
     * @return an {@link OnBackInvokedCallback} suitable for {@link android.window.OnBackInvokedDispatcher#registerOnBackInvokedCallback}
     */
    public final OnBackInvokedCallback createCallback(Ey onBackStarted, Ey onBackProgressed, Cy onBackInvoked, Cy onBackCancelled) {
        fG.j(onBackStarted, "onBackStarted");
        fG.j(onBackProgressed, "onBackProgressed");
        fG.j(onBackInvoked, "onBackInvoked");
        fG.j(onBackCancelled, "onBackCancelled");

        // Each call returns a new adapter, so two registrations never share one callback object,
        // and each gets the four functions given here.
        return new BackCallbackAdapter(onBackStarted, onBackProgressed, onBackInvoked, onBackCancelled);
    }
}
