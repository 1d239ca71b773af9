/*
 * A click listener that flips a text view between two lines and unlimited lines.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

public final class ToggleMaxLinesListener implements View.OnClickListener {
   public final int mode;
   public final TextView view;

   public ToggleMaxLinesListener(TextView view, int mode) {
      this.mode = mode;
      this.view = view;
   }

   @Override
   public final void onClick(View clicked) {
      // Both modes toggle the same way. A limit of exactly 2 opens to Integer.MAX_VALUE, and any
      // other limit, including the starting one, snaps to 2.
      switch(this.mode) {
      case 0:
         TextView first = this.view;
         int firstLines;
         if (first.getMaxLines() == 2) {
            firstLines = Integer.MAX_VALUE;
         } else {
            firstLines = 2;
         }

         first.setMaxLines(firstLines);
         break;
      default:
         TextView other = this.view;
         int otherLines;
         if (other.getMaxLines() == 2) {
            otherLines = Integer.MAX_VALUE;
         } else {
            otherLines = 2;
         }

         other.setMaxLines(otherLines);
      }

   }
}
