package app.core;

import androidx.appcompat.widget.ActionBarOverlayLayout;

/**
 * kind is fixed at construction, and the same layout instance is animated either way.
 */
public final class OverlayAnimationTask implements Runnable {
   public final int kind;
   public final ActionBarOverlayLayout layout;

   public OverlayAnimationTask(ActionBarOverlayLayout layout, int kind) {
      this.kind = kind;
      this.layout = layout;
   }

   // Kind 0 slides the top bar back into view; any other kind slides it up by its height.
   public final void run() {
      switch(this.kind) {
         case 0:
            ActionBarOverlayLayout shown = this.layout;
            shown.h();
            shown.H = shown.o_3.animate().translationY(0.0F).setListener(shown.I);
            break;
         default:
            ActionBarOverlayLayout hidden = this.layout;
            hidden.h();
            // The height is read when the task runs, not when it is created, so it reflects the
            // layout at that moment.
            hidden.H = hidden.o_3.animate().translationY((float)(-hidden.o_3.getHeight())).setListener(hidden.I);
      }

   }
}
