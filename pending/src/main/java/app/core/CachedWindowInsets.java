/*
 * Wraps platform window insets and converts the gesture and tappable-element insets into Insets2
 * the first time each is requested, returning the cached conversion afterwards.
 */
package app.core;

import android.view.WindowInsets;

public class CachedWindowInsets extends WindowInsetsBase {

    /**
     * Each cache stays null until its getter first runs; after that the getter no longer reads the
     * platform insets.
     */
    public Insets2 systemGestureInsets = null;
    public Insets2 mandatoryGestureInsets = null;
    public Insets2 tappableElementInsets = null;

    public CachedWindowInsets(WindowInsetsCompat compat, WindowInsets wrapped) {
        super(compat, wrapped);
    }

    @Override
    public Insets2 getMandatorySystemGestureInsets() {
        if (mandatoryGestureInsets == null) {
            mandatoryGestureInsets = Insets2.fromPlatform(windowInsets.getMandatorySystemGestureInsets());
        }
        return mandatoryGestureInsets;
    }

    @Override
    public Insets2 getSystemGestureInsets() {
        if (systemGestureInsets == null) {
            systemGestureInsets = Insets2.fromPlatform(windowInsets.getSystemGestureInsets());
        }
        return systemGestureInsets;
    }

    @Override
    public Insets2 getTappableElementInsets() {
        if (tappableElementInsets == null) {
            tappableElementInsets = Insets2.fromPlatform(windowInsets.getTappableElementInsets());
        }
        return tappableElementInsets;
    }

    @Override
    public WindowInsetsCompat inset(int left, int top, int right, int bottom) {
        // The inset result is a fresh wrapper with no owning compat object, so the caches held
        // here do not carry over to it.
        return WindowInsetsCompat.wrap(null, windowInsets.inset(left, top, right, bottom));
    }

    /**
     * Stable insets are ignored by this class; calling this has no effect.
     */
    @Override
    public void setStableInsets(Insets2 stableInsets) {
    }
}
