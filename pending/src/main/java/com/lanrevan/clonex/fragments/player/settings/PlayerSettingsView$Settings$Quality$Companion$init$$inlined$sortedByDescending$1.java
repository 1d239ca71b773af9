/*
 * Orders video track information objects by height, handing the two heights to l_2.g.
 */
package com.lanrevan.clonex.fragments.player.settings;

import java.util.Comparator;

import t8.l_2;

public final class PlayerSettingsView$Settings$Quality$Companion$init$$inlined$sortedByDescending$1<T> implements Comparator {
    public PlayerSettingsView$Settings$Quality$Companion$init$$inlined$sortedByDescending$1() {
    }

    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        // The second object's height goes first, the reverse of the argument order in the audio
        // and subtitle comparators.
        return l_2.g(((PlayerSettingsView.Settings.Quality.VideoTrackInformation) second).getHeight(), ((PlayerSettingsView.Settings.Quality.VideoTrackInformation) first).getHeight());
    }
}
