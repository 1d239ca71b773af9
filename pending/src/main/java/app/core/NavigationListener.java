/*
 * Listens to a YT controller and checks the menu item that matches the current TT destination. The
 * view is held weakly. Once the view has been collected, the next callback detaches this listener
 * from controller.p instead of touching the menu. kind picks how the view is treated: 0 means a vU
 * that is matched with Ej.x, and any other value means a NavigationSlideView whose item ids are
 * compared with each TT's s field. Items are only set checked here.
 */
package app.core;

import android.view.Menu;
import android.view.MenuItem;

import com.lanrevan.navigation.widget.NavigationSlideView;

import java.lang.ref.WeakReference;
import java.util.Iterator;

public final class NavigationListener implements GT {
    /**
     * 0 selects the vU branch; any other value selects the NavigationSlideView branch.
     */
    public final int kind;
    public final YT controller;
    public final WeakReference viewRef;

    public NavigationListener(WeakReference weakReference, YT navController, int i) {
        this.kind = i;
        this.viewRef = weakReference;
        this.controller = navController;
    }

    @Override
    public final void a(YT navController, TT destination) {
        int i = this.kind;
        WeakReference weakReference = this.viewRef;
        switch (i) {
            case 0:
                fG.j(navController, "controller");
                fG.j(destination, "destination");
                vU vUVar = (vU) weakReference.get();
                // The listener removes itself here, so the controller stops calling it for a view
                // that no longer exists.
                if (vUVar == null) {
                    this.controller.getClass();
                    this.controller.p.remove(this);
                    return;
                }
                // Destinations that are dw instances leave the menu unchanged.
                if (!(destination instanceof dw)) {
                    Menu menu = vUVar.getMenu();
                    fG.i(menu, "view.menu");
                    int size = menu.size();
                    for (int i2 = 0; i2 < size; i2++) {
                        MenuItem item = menu.getItem(i2);
                        fG.f(item, "getItem(index)");
                        // Every item for which Ej.x returns true is checked; the loop does not
                        // stop at the first match.
                        if (Ej.x(destination, item.getItemId())) {
                            item.setChecked(true);
                        }
                    }
                    return;
                }
                return;
            default:
                fG.j(navController, "controller");
                fG.j(destination, "destination");
                NavigationSlideView navigationSlideView = (NavigationSlideView) weakReference.get();
                if (navigationSlideView == null) {
                    this.controller.getClass();
                    this.controller.p.remove(this);
                    return;
                }
                ZP zp = navigationSlideView.getMenu();
                int menuSize = zp.f.size();
                for (int i3 = 0; i3 < menuSize; i3++) {
                    MenuItem item2 = zp.getItem(i3);
                    int itemId = item2.getItemId();
                    int i4 = TT.v;
                    // Walk the destination and its parents looking for the item's id
                    Iterator it = Vb0.K(destination, cH.z).iterator();
                    while (true) {
                        if (it.hasNext()) {
                            // The first TT whose s equals the item's id checks that item and ends
                            // the inner walk, and the outer loop moves on to the next item.
                            if (((TT) it.next()).s == itemId) {
                                item2.setChecked(true);
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                }
                return;
        }
    }
}
