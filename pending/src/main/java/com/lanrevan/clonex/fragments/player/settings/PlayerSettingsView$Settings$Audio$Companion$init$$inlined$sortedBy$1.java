/*
 * Orders audio track information objects by a text key: the language, or the name when the
 * language is null. The result is whatever l_2.g returns for the two keys.
 */
package com.lanrevan.clonex.fragments.player.settings;

import java.util.Comparator;

import t8.l_2;

public final class PlayerSettingsView$Settings$Audio$Companion$init$$inlined$sortedBy$1<T> implements Comparator {
    public PlayerSettingsView$Settings$Audio$Companion$init$$inlined$sortedBy$1() {
    }

    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        PlayerSettingsView.Settings.Audio.AudioTrackInformation audioTrackInformation = (PlayerSettingsView.Settings.Audio.AudioTrackInformation) first;
        String language = audioTrackInformation.getLanguage();
        // A track with no language but the name "Stereo" is keyed by "Stereo". If both are null,
        // null goes to l_2.g.
        if (language == null) {
            language = audioTrackInformation.getName();
        }
        PlayerSettingsView.Settings.Audio.AudioTrackInformation audioTrackInformation2 = (PlayerSettingsView.Settings.Audio.AudioTrackInformation) second;
        String language2 = audioTrackInformation2.getLanguage();
        if (language2 == null) {
            language2 = audioTrackInformation2.getName();
        }
        return l_2.g(language, language2);
    }
}
