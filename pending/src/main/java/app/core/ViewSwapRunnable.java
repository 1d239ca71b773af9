/*
 * Deferred call to ViewSwapper.swapViews with the two stored views: mode 0 uses the owner's
 * primaryHolder and every other mode uses its secondaryHolder, read when run executes rather than
 * at construction.
 */
package app.core;

import android.view.View;

public final class ViewSwapRunnable implements Runnable {
    public final int mode;
    public final ViewSwapper owner;
    public final View firstView;
    public final View secondView;

    public ViewSwapRunnable(ViewSwapper viewSwapper, View view, View view2, int mode) {
        this.mode = mode;
        this.owner = viewSwapper;
        this.firstView = view;
        this.secondView = view2;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                ViewSwapper.swapViews(owner.primaryHolder, firstView, secondView);
                return;
            default:
                ViewSwapper.swapViews(owner.secondaryHolder, firstView, secondView);
                return;
        }
    }
}
