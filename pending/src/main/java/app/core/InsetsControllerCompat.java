/*
 * Picks a window-insets controller implementation by Android version and stores it in controller.
 * API 30 and up wraps the window's platform WindowInsetsController; 26–29, 23–25 and older each
 * get their own class; every path shares a ScriptHandler built from the view.
 */
package app.core;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

public final class InsetsControllerCompat {
    public final FlowAwait controller;

    public InsetsControllerCompat(Window window, View view) {
        ScriptHandler scriptHandler;
        scriptHandler = new ScriptHandler(view);
        if (Build.VERSION.SDK_INT >= 30) {
            WindowInsetsController insetsController = window.getInsetsController();
            InsetsControllerImpl insetsControllerImpl = new InsetsControllerImpl(insetsController, scriptHandler);
            insetsControllerImpl.window = window;
            this.controller = insetsControllerImpl;
            return;
        }
        if (Build.VERSION.SDK_INT >= 26) {
            this.controller = new InsetsController26(window, scriptHandler);
            return;
        } else if (Build.VERSION.SDK_INT >= 23) {
            this.controller = new InsetsController23(window, scriptHandler);
            return;
        } else {
            this.controller = new InsetsControllerBase(window, scriptHandler);
            return;
        }
    }

    /**
     * Wraps an existing platform controller with no window or view. The ScriptHandler gets an
     * InsetsHolder pointing at that same controller, and no window is set on the implementation.
     */
    public InsetsControllerCompat(WindowInsetsController windowInsetsController) {
        ScriptHandler scriptHandler = new ScriptHandler();
        InsetsHolder insetsHolder = new InsetsHolder(null);
        insetsHolder.controller = windowInsetsController;
        scriptHandler.insetsHolder = insetsHolder;
        this.controller = new InsetsControllerImpl(windowInsetsController, scriptHandler);
    }
}
