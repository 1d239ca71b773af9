/*
 * Orders subtitle text track information objects by a text key: the language, or the label when
 * the language is null. The result is whatever l_2.g returns for the two keys.
 */
package com.lanrevan.clonex.fragments.player.settings;

import java.util.Comparator;

import t8.l_2;

public final class PlayerSettingsView$Settings$Subtitle$Companion$init$$inlined$sortedBy$1<T> implements Comparator {
    public PlayerSettingsView$Settings$Subtitle$Companion$init$$inlined$sortedBy$1() {
    }

    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        PlayerSettingsView.Settings.Subtitle.TextTrackInformation textTrackInformation = (PlayerSettingsView.Settings.Subtitle.TextTrackInformation) first;
        String language = textTrackInformation.getLanguage();
        // Same fallback as the audio comparator, but it uses the label instead of the name. A
        // track with a null language and the label "English CC" sorts by "English CC".
        if (language == null) {
            language = textTrackInformation.getLabel();
        }
        PlayerSettingsView.Settings.Subtitle.TextTrackInformation textTrackInformation2 = (PlayerSettingsView.Settings.Subtitle.TextTrackInformation) second;
        String language2 = textTrackInformation2.getLanguage();
        if (language2 == null) {
            language2 = textTrackInformation2.getLabel();
        }
        return l_2.g(language, language2);
    }
}
