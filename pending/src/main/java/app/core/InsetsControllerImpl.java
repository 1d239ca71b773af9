/*
 * Adapts a WindowInsetsController to the Flows operations for showing insets, hiding system bars
 * and switching light status or navigation bars. When the window field is set, each light-bar
 * change also sets or clears a bit in the decor view's system UI visibility flags before
 * InsetsControllerHelper updates the controller. A request that includes bit 8 is routed through
 * the callback as well as the controller.
 */
package app.core;

import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

public final class InsetsControllerImpl extends Flows {
    public final ScriptHandler callback;
    public final WindowInsetsController controller;
    /**
     * Left null by the constructor; while it is null, the light-bar setters skip the decor view
     * flags and only update the controller.
     */
    public Window window;

    public InsetsControllerImpl(WindowInsetsController windowInsetsController, ScriptHandler scriptHandler) {
        this.controller = windowInsetsController;
        this.callback = scriptHandler;
    }

    @Override
    public final void applyBehavior() {
        InsetsControllerHelper.applyBehavior(this.controller);
    }

    @Override
    public final void show(int i) {
        // type 8 is the IME, which is shown through the callback
        if ((i & 8) != 0) {
            ((ScriptHandler) this.callback.delegate).showIme();
        }
        // i & -9 clears bit 8 so that type is not also shown through the controller; for example,
        // 9 becomes 1.
        this.controller.show(i & -9);
    }

    @Override
    public final void hideSystemBars() {
        // The mask 7 combines bits 1, 2 and 4 in one call.
        this.controller.hide(7);
    }

    @Override
    public final boolean isLightStatusBars() {
        // The helper runs before the appearance is read; the result tests bit 8 of the appearance
        // mask.
        InsetsControllerHelper.prepareAppearance(this.controller);
        return (this.controller.getSystemBarsAppearance() & 8) != 0;
    }

    @Override
    public final void setLightNavigationBars(boolean z) {
        if (z) {
            Window window = this.window;
            if (window != null) {
                View decorView = window.getDecorView();
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 16);
            }
            InsetsControllerHelper.setLightNavigationBars(this.controller);
            return;
        }
        Window window2 = this.window;
        if (window2 != null) {
            View decorView2 = window2.getDecorView();
            // ANDing with -17 clears only bit 16 and leaves every other visibility flag as it was.
            decorView2.setSystemUiVisibility(decorView2.getSystemUiVisibility() & (-17));
        }
        InsetsControllerHelper.clearLightNavigationBars(this.controller);
    }

    @Override
    public final void setLightStatusBars(boolean z) {
        if (z) {
            Window window = this.window;
            if (window != null) {
                View decorView = window.getDecorView();
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 8192);
            }
            InsetsControllerHelper.setLightStatusBars(this.controller);
            return;
        }
        Window window2 = this.window;
        if (window2 != null) {
            View decorView2 = window2.getDecorView();
            decorView2.setSystemUiVisibility(decorView2.getSystemUiVisibility() & (-8193));
        }
        InsetsControllerHelper.clearLightStatusBars(this.controller);
    }
}
