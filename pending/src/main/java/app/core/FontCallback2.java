/*
 * Font-load callback whose kind chooses the action. Kind 0 refreshes a Chip once its font arrives.
 * Any other kind marks a TextMeasureHelper's text size dirty and notifies its delegate when the
 * delegate reference still yields one.
 */
package app.core;

import android.graphics.Typeface;

import com.google.android.material.chip.Chip;

public final class FontCallback2 extends Intrinsics {
   public final int kind;
   public final Object target;

   public FontCallback2(int kind, Object target) {
      super();
      this.kind = kind;
      this.target = target;
   }

   private final void onIndexChanged(int index) {
   }

   @Override
   public final void onFontRetrievalFailed(int reason) {
      switch(this.kind) {
      // Failure does nothing for kind 0; for other kinds it marks the size dirty and notifies the
      // delegate, as an asynchronous retrieval does.
      default:
         TextMeasureHelper helper = (TextMeasureHelper)this.target;
         helper.textSizeDirty = true;
         TextMeasureDelegate delegate = (TextMeasureDelegate)helper.delegate.get();
         if (delegate != null) {
            delegate.onTextSizeChange();
         }
      case 0:
      }

   }

   @Override
   public final void onFontRetrieved(Typeface typeface, boolean synchronous) {
      switch(this.kind) {
      case 0:
         Chip chip = (Chip)this.target;
         ChipShape drawable = chip.chipDrawable;
         CharSequence text;
         // Re-sets either the text the drawable shows or the view's own text, so the chip lays out
         // and redraws with the new typeface.
         if (drawable.shouldDrawText) {
            text = drawable.text;
         } else {
            text = chip.getText();
         }

         chip.setText(text);
         chip.requestLayout();
         chip.invalidate();
         break;
      default:
         // Only asynchronous results trigger the update; a synchronous retrieval does nothing
         // here.
         if (!synchronous) {
            TextMeasureHelper helper = (TextMeasureHelper)this.target;
            helper.textSizeDirty = true;
            TextMeasureDelegate delegate = (TextMeasureDelegate)helper.delegate.get();
            if (delegate != null) {
               delegate.onTextSizeChange();
            }
         }
      }

   }
}
