/*
 * A shared function object that maps a playback speed setting to the Float returned by its
 * getValue.
 */
package com.lanrevan.clonex.fragments.player.settings;

import k7.l_2;

import l7.i_2;
import l7.j_2;

final class PlayerSettingsView$Settings$Speed$Companion$refresh$2 extends j_2 implements l_2 {
    /**
     * One instance is enough because the object holds no state.
     */
    public static final PlayerSettingsView$Settings$Speed$Companion$refresh$2 INSTANCE = new PlayerSettingsView$Settings$Speed$Companion$refresh$2();

    public PlayerSettingsView$Settings$Speed$Companion$refresh$2() {
        super(1);
    }

    public final Float invoke(PlayerSettingsView.Settings.Speed speed) {
        i_2.f(speed, "it");
        return speed.getValue();
    }

    @Override // k7.l_2
    public Object invoke(Object speed) {
        // Casts and forwards to the typed overload, so passing anything but a Speed throws
        // ClassCastException.
        return invoke((PlayerSettingsView.Settings.Speed) speed);
    }
}
