/*
 * Bundles four behaviours behind one invoke, chosen by mode: two destination tests, and two
 * menu-item handlers that act on the YT controller and return TRUE.
 */
package app.core;

import android.view.MenuItem;

import app.core.TT;
import app.core.YT;
import app.core.fG;

public final class NavigationItemHandler extends LambdaBase implements BackEventConsumer {
    public final int mode;
    public final YT controller;

    public NavigationItemHandler(YT navController, int i) {
        super(1);
        this.mode = i;
        this.controller = navController;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.mode;
        YT navController = this.controller;
        switch (i) {
            case 0: {
                TT destination = (TT) obj;
                fG.j(destination, "destination");
                // Returns true when the destination's s key is absent from controller.l; modes 0
                // and 1 run identical code.
                return Boolean.valueOf(!navController.l.containsKey(destination.s));
            }
            case 1: {
                TT destination = (TT) obj;
                fG.j(destination, "destination");
                return Boolean.valueOf(!navController.l.containsKey(destination.s));
            }
            case 2: {
                MenuItem menuItem = (MenuItem) obj;
                fG.j(menuItem, "item");
                // Mode 2 calls MediaUtils.navigateFromMenuItem first and then calls s with false
                // for the same item id.
                MediaUtils.navigateFromMenuItem(menuItem, navController);
                navController.s(menuItem.getItemId(), false);
                return Boolean.TRUE;
            }
            default: {
                MenuItem menuItem = (MenuItem) obj;
                fG.j(menuItem, "item");
                int itemId = menuItem.getItemId();
                // Every mode outside 0 to 2 lands here: s is called with true, and then n receives
                // the item id and two nulls.
                navController.s(itemId, true);
                navController.n(menuItem.getItemId(), null, null);
                return Boolean.TRUE;
            }
        }
    }
}
