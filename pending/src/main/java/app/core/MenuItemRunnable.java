/*
 * Runnable for a menu click. If a presenter is set, it first calls presenter.b.c(false) while the
 * Sb flag L is held true, then restores that flag. It then dispatches the item to itemHandler with
 * code 4, but only when the item is enabled and has a submenu.
 */
package app.core;

import android.view.MenuItem;

import app.core.Rb;
import app.core.Sb;
import app.core.ZP;
import app.core.eQ;
import app.core.m1;

public final class MenuItemRunnable implements Runnable {
    public final Rb presenter;
    public final ZP itemHandler;
    public final MenuItem menuItem;
    public final m1 menuOwner;

    public MenuItemRunnable(m1 menuItem, Rb baseSubmenu, eQ menuHost, ZP itemDispatcher) {
        this.menuOwner = menuItem;
        this.presenter = baseSubmenu;
        this.menuItem = menuHost;
        this.itemHandler = itemDispatcher;
    }

    @Override
    public final void run() {
        Rb presenter = this.presenter;
        if (presenter != null) {
            m1 menuView = this.menuOwner;
            ((Sb) menuView.m).L = true;
            presenter.b.c(false);
            ((Sb) menuView.m).L = false;
        }
        MenuItem menuItem = this.menuItem;
        // Disabled items stop here, after the presenter step has already run.
        if (!menuItem.isEnabled()) {
            return;
        }
        if (menuItem.hasSubMenu()) {
            this.itemHandler.q(menuItem, null, 4);
            return;
        }
    }
}
