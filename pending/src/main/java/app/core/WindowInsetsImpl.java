/*
 * Backs an insets compat object with a platform WindowInsets. b and c return new wrapped insets
 * with the stable or system-window insets consumed, and m reports the consumed state. h builds the
 * stable insets from the four platform edges on first use and caches them. q replaces that cache,
 * and later h calls return the replacement.
 */
package app.core;

import android.view.WindowInsets;

import app.core.Kw0;

public class WindowInsetsImpl extends WindowInsetsImplBase {
    public Insets2 stableInsets = null;

    public WindowInsetsImpl(Kw0 compat, WindowInsets windowInsets) {
        super(compat, windowInsets);
    }

    @Override
    public Kw0 b() {
        return Kw0.wrap(null, this.platformInsets.consumeStableInsets());
    }

    @Override
    public Kw0 c() {
        return Kw0.wrap(null, this.platformInsets.consumeSystemWindowInsets());
    }

    @Override
    public final Insets2 h() {
        // Null means not yet computed, either because h has not run or because q was given null.
        // After that, each call returns the same cached object.
        if (this.stableInsets == null) {
            WindowInsets windowInsets = this.platformInsets;
            this.stableInsets = Insets2.fromEdges(windowInsets.getStableInsetLeft(), windowInsets.getStableInsetTop(), windowInsets.getStableInsetRight(), windowInsets.getStableInsetBottom());
        }
        return this.stableInsets;
    }

    @Override
    public boolean m() {
        return this.platformInsets.isConsumed();
    }

    @Override
    public void q(Insets2 insets) {
        this.stableInsets = insets;
    }
}
