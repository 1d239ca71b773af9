/*
 * Runs a completion callback, held only through a weak reference, when the holder is cleared; if
 * the callback has already been collected, clearing does nothing.
 */
package app.core;

import java.lang.ref.WeakReference;

public final class WeakTransitionCompletion extends CloseableHolder {
    public WeakReference completionRef;

    @Override
    public final void onCleared() {
        WeakReference weakReference = this.completionRef;
        if (weakReference == null) {
            // Clearing before the reference has been assigned throws an uninitialised-property
            // error.
            Intrinsics.throwUninitializedPropertyAccessException("completeTransition");
            throw null;
        }
        Function0 function0 = (Function0) weakReference.get();
        if (function0 != null) {
            function0.invoke();
        }
    }
}
