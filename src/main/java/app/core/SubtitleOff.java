package app.core;

import com.lanrevan.clonex.fragments.player.settings.PlayerSettingsView;

/** The "subtitles off" row: selected while no subtitle track is. */
public final class SubtitleOff implements SubtitleEvent, SubtitlesOffItem {
    public static final SubtitleOff INSTANCE = new SubtitleOff();

    private SubtitleOff() {
    }

    public boolean isSelected() {
        for (PlayerSettingsView.Settings.Subtitle subtitle : PlayerSettingsView.Settings.Subtitle.Companion.getList()) {
            if (subtitle.isSelected()) {
                return false;
            }
        }
        return true;
    }
}
