/*
 * Forwards SeekBar events into a SeekBarPreference. While a drag is in progress and the preference
 * does not update continuously, only the value label follows the thumb. The stored value is synced
 * when the drag ends.
 */
package app.core;

import android.widget.SeekBar;
import android.widget.TextView;

import androidx.preference.SeekBarPreference;

public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
   public final SeekBarPreference preference;

   public SeekBarListener(SeekBarPreference preference) {
      this.preference = preference;
   }

   @Override
   public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      SeekBarPreference preference = this.preference;
      // User changes sync at once unless a drag is in progress with continuous updates off; in
      // that case, and for changes not made by the user, only the label is refreshed.
      if (fromUser && (preference.mUpdatesContinuously || !preference.mTrackingTouch)) {
         preference.syncValueInternal(seekBar);
      } else {
         // Progress is offset by the minimum: with mMin 10, progress 5 shows 15.
         int value = progress + preference.mMin;
         TextView valueView = preference.mSeekBarValueTextView;
         if (valueView != null) {
            valueView.setText(String.valueOf(value));
         }
      }

   }

   @Override
   public final void onStartTrackingTouch(SeekBar seekBar) {
      this.preference.mTrackingTouch = true;
   }

   @Override
   public final void onStopTrackingTouch(SeekBar seekBar) {
      SeekBarPreference preference = this.preference;
      preference.mTrackingTouch = false;
      // Syncs only if the final position differs from the stored value, which avoids a redundant
      // write.
      if (seekBar.getProgress() + preference.mMin != preference.mSeekBarValue) {
         preference.syncValueInternal(seekBar);
      }

   }
}
