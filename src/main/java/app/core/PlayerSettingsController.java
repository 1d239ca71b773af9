package app.core;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrevan.clonex.fragments.player.settings.PlayerSettingsMobileView;
import com.lanrevan.clonex.fragments.player.settings.PlayerSettingsView.Settings;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class PlayerSettingsController extends RecyclerView.ViewHolder {

    public final PlayerSettingsItemBinding state;

    public final PlayerSettingsMobileView settingsView;

    public PlayerSettingsController(PlayerSettingsMobileView settingsView, PlayerSettingsItemBinding state) {
        // The binding's root becomes the holder's item view.
        super(state.root);
        this.settingsView = settingsView;
        this.state = state;
    }

    /**
     * A click on a settings row, the same on phone and TV. Category entries are tested first, so a
     * category only opens its sub-page. An item that matches no branch is ignored.
     */
    public static void onItemClicked(Keyed item, SubtitleSettingsLayout settingsView) {
        Intrinsics.checkNotNullParameter(item, "$item");
        if (item instanceof PlayerTrackHelper) {
            if (item == PlayerTrackHelper.QUALITY) {
                settingsView.showSettings(SettingsPage.QUALITY);
            } else if (item == PlayerTrackHelper.AUDIO) {
                settingsView.showSettings(SettingsPage.AUDIO);
            } else if (item == PlayerTrackHelper.SUBTITLES) {
                settingsView.showSettings(SettingsPage.SUBTITLES);
            } else if (item == PlayerTrackHelper.SPEED) {
                settingsView.showSettings(SettingsPage.SPEED);
            } else if (item == PlayerTrackHelper.SERVERS) {
                settingsView.showSettings(SettingsPage.SERVERS);
            } else if (item == PlayerTrackHelper.EXTRA_BUFFERING) {
                settingsView.showSettings(SettingsPage.EXTRA_BUFFERING);
            }
        } else if (item instanceof Settings.Quality) {
            // Quality, audio, track and speed choices close the panel after the callback runs.
            settingsView.getOnQualitySelected().invoke(item);
            settingsView.hide();
        } else if (item instanceof Settings.Audio) {
            settingsView.getOnAudioSelected().invoke(item);
            settingsView.hide();
        } else if (item instanceof SubtitleEvent) {
            // Inside the subtitle list, the caption style entry opens its page instead of being
            // treated as a track.
            if (item == NavItems.defaults) {
                settingsView.showSettings(SettingsPage.CAPTION_STYLE);
            } else if (item instanceof SubtitleOff || item instanceof Settings.Subtitle) {
                settingsView.getOnSubtitleSelected().invoke(item);
                settingsView.hide();
            } else if (item == LocalSubtitlesItem.INSTANCE) {
                // The local subtitles callback is optional. The panel hides whether or not it is set.
                Function0 onLocalSubtitlesClicked = settingsView.getOnLocalSubtitlesClicked();
                if (onLocalSubtitlesClicked != null) {
                    onLocalSubtitlesClicked.invoke();
                }
                settingsView.hide();
            } else if (item == OpenSubtitlesItem.INSTANCE) {
                settingsView.showSettings(SettingsPage.OPEN_SUBTITLES);
            }
        } else if (item instanceof NavItems) {
            // Reset sends two callbacks, text size first and then the whole default caption
            // style, and then closes the panel.
            if (item == ResetStyleItem.INSTANCE) {
                settingsView.getOnTextSizeSelected().invoke(TextSizeEvent.DEFAULT);
                settingsView.getOnCaptionStyleChanged().invoke(NavItems.defaultStyle);
                settingsView.hide();
            } else if (item == FontColorEvent.INSTANCE) {
                settingsView.showSettings(SettingsPage.CAPTION_STYLE_FONT_COLOR);
            } else if (item == TextSizeEvent.INSTANCE) {
                settingsView.showSettings(SettingsPage.CAPTION_STYLE_TEXT_SIZE);
            } else if (item == FontOpacityEvent.INSTANCE) {
                settingsView.showSettings(SettingsPage.CAPTION_STYLE_FONT_OPACITY);
            } else if (item == EdgeStyleEvent.INSTANCE) {
                settingsView.showSettings(SettingsPage.CAPTION_STYLE_EDGE_STYLE);
            } else if (item == BackgroundColorEvent.INSTANCE) {
                settingsView.showSettings(SettingsPage.CAPTION_STYLE_BACKGROUND_COLOR);
            } else if (item == CaptionOpacity.INSTANCE) {
                settingsView.showSettings(SettingsPage.CAPTION_STYLE_BACKGROUND_OPACITY);
            } else if (item == WindowColorEvent.INSTANCE) {
                settingsView.showSettings(SettingsPage.CAPTION_STYLE_WINDOW_COLOR);
            } else if (item == WindowOpacityEvent.INSTANCE) {
                settingsView.showSettings(SettingsPage.CAPTION_STYLE_WINDOW_OPACITY);
            }
        } else if (item instanceof FontColorEvent) {
            // A caption value returns to the caption style page instead of hiding, so other style
            // values stay one tap away.
            settingsView.getOnFontColorSelected().invoke(item);
            settingsView.showSettings(SettingsPage.CAPTION_STYLE);
        } else if (item instanceof TextSizeEvent) {
            settingsView.getOnTextSizeSelected().invoke(item);
            settingsView.showSettings(SettingsPage.CAPTION_STYLE);
        } else if (item instanceof FontOpacityEvent) {
            settingsView.getOnFontOpacitySelected().invoke(item);
            settingsView.showSettings(SettingsPage.CAPTION_STYLE);
        } else if (item instanceof EdgeStyleEvent) {
            settingsView.getOnEdgeStyleSelected().invoke(item);
            settingsView.showSettings(SettingsPage.CAPTION_STYLE);
        } else if (item instanceof BackgroundColorEvent) {
            settingsView.getOnBackgroundColorSelected().invoke(item);
            settingsView.showSettings(SettingsPage.CAPTION_STYLE);
        } else if (item instanceof CaptionOpacity) {
            settingsView.getOnBackgroundOpacitySelected().invoke(item);
            settingsView.showSettings(SettingsPage.CAPTION_STYLE);
        } else if (item instanceof WindowColorEvent) {
            settingsView.getOnWindowColorSelected().invoke(item);
            settingsView.showSettings(SettingsPage.CAPTION_STYLE);
        } else if (item instanceof WindowOpacityEvent) {
            settingsView.getOnWindowOpacitySelected().invoke(item);
            settingsView.showSettings(SettingsPage.CAPTION_STYLE);
        } else if (item instanceof OpenSubtitlesItem) {
            // The open subtitle callback may be null. The panel still hides.
            Function1 onOpenSubtitleSelected = settingsView.getOnOpenSubtitleSelected();
            if (onOpenSubtitleSelected != null) {
                onOpenSubtitleSelected.invoke(item);
            }
            settingsView.hide();
        } else if (item instanceof Settings.Speed) {
            settingsView.getOnSpeedSelected().invoke(item);
            settingsView.hide();
        } else if (item instanceof ExtraBufferingEvent) {
            // Extra buffering returns to MAIN rather than closing the panel.
            settingsView.getOnExtraBufferingSelected().invoke(item);
            settingsView.showSettings(SettingsPage.MAIN);
        } else if (item instanceof Settings.Server) {
            // The server callback may be null. The panel still hides.
            Function1 onServerSelected = settingsView.getOnServerSelected();
            if (onServerSelected != null) {
                onServerSelected.invoke(item);
            }
            settingsView.hide();
        }
    }
}
