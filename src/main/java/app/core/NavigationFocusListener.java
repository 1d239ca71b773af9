/*
 * Expands or collapses a navigation slide view when focus changes, depending on whether its header
 * or menu still holds focus.
 */
package app.core;

import android.view.View;

import com.lanrevan.navigation.widget.NavigationSlideView;

public final class NavigationFocusListener implements View.OnFocusChangeListener {
   public final int mode;
   public final NavigationSlideView slideView;

   public NavigationFocusListener(NavigationSlideView slideView, int mode) {
      this.mode = mode;
      this.slideView = slideView;
   }

   @Override
   public final void onFocusChange(View view, boolean hasFocus) {
      NavigationSlideView navigation = this.slideView;
      // Both branches apply the same rule, one through the view's fields and one through its
      // getters. The header may be absent, but the menu is always checked.
      switch(this.mode) {
      case 0:
         View header = navigation.headerView;
         boolean headerFocused;
         if (header != null && header.hasFocus()) {
            headerFocused = true;
         } else {
            headerFocused = false;
         }

         if (headerFocused || navigation.menuView.hasFocus()) {
            navigation.expand();
            // Returning here keeps the collapse below from running once the view has expanded.
            return;
         }

         navigation.collapse();
         break;
      default:
         View headerView = navigation.getHeaderView();
         if (headerView != null && headerView.hasFocus() || navigation.getMenuView().hasFocus()) {
            navigation.expand();
            return;
         }

         navigation.collapse();
      }

   }
}
