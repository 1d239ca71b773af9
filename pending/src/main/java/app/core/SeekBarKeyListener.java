/*
 * Forwards key-down events from the view it is attached to onto the seek bar view held by a
 * SeekBarPreference, and reports whether that view consumed them.
 */
package app.core;

import android.view.KeyEvent;
import android.view.View;

import androidx.preference.SeekBarPreference;

public final class SeekBarKeyListener implements View.OnKeyListener {
    public final SeekBarPreference seekBar;

    public SeekBarKeyListener(SeekBarPreference seekBarPreference) {
        this.seekBar = seekBarPreference;
    }

    @Override // android.view.View.OnKeyListener
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // Action 0 is ACTION_DOWN, so key-up and repeat-free other actions are left unhandled.
        if (keyEvent.getAction() != 0) {
            return false;
        }
        SeekBarPreference seekBarPreference = this.seekBar;
        // DPAD_LEFT / DPAD_RIGHT
        if (!seekBarPreference.f0 && (keyCode == 21 || keyCode == 22)) {
            // While the preference flag f0 is false, left and right presses are not sent to the
            // bar.
            return false;
        }
        // DPAD_CENTER / ENTER are not forwarded
        if (keyCode == 23 || keyCode == 66) {
            return false;
        }
        View seekBarView = seekBarPreference.d0;
        // Until the preference has stored its bar view, no key is handled.
        if (seekBarView == null) {
            return false;
        }
        return seekBarView.onKeyDown(keyCode, keyEvent);
    }
}
