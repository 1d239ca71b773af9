/*
 * Applies a choice from the player settings to the ExoPlayer, the SubtitleView or the stored
 * caption settings, with the branch fixed by mode at construction: values 0 to 12 each have a case
 * and any other value falls to the window-opacity branch. Audio and subtitle choices rebuild
 * TrackSelectionParameters with an override on the chosen track, while speed and quality act on
 * the player directly. Color, opacity and edge choices take PlayerConfig.getCaptionStyle(),
 * replace one field and hand the new CaptionStyleCompat to the layout's onCaptionStyleChanged
 * callback. Mode 3 instead stores every field of a given style in AppLayoutSetting and reapplies
 * PlayerConfig's style to the SubtitleView.
 */
package app.core;

import android.content.SharedPreferences;
import android.graphics.Color;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.ui.CaptionStyleCompat;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.lanrevan.clonex.fragments.player.settings.PlayerSettingsView;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Applies one subtitle/player setting change chosen in the settings layout; {@code mode} selects the setting.
 */
public final class CaptionStyleUpdater extends Lambda implements Function1 {
    /**
     * Selects the branch in invoke; it is read on every call, so one instance always handles the
     * same kind of value.
     */
    public final int mode;
    /**
     * Supplies the player, the subtitle view and the callbacks; each is fetched again on every
     * call rather than cached.
     */
    public final SubtitleSettingsLayout captionView;

    public CaptionStyleUpdater(SubtitleSettingsLayout subtitleSettingsLayout, int mode) {
        // Arity 1 matches Function1, whose invoke takes the single chosen value.
        super(1);
        this.mode = mode;
        this.captionView = subtitleSettingsLayout;
    }

    /**
     * Casts value to the event type that belongs to the current mode, so a value of another type
     * throws ClassCastException. Every branch returns Unit.
     */
    @Override
    public final Object invoke(Object value) {
        // Only mode 11 assigns this; it stays null when no stored text size is found.
        Float savedTextSize = null;
        Unit unit = Unit.INSTANCE;
        SubtitleSettingsLayout captionView = this.captionView;
        switch (this.mode) {
            case 0:
                {
                    PlayerSettingsView.Settings.Audio audio = (PlayerSettingsView.Settings.Audio) value;
                    ExoPlayer player = captionView.getPlayer();
                    if (player != null) {
                        // buildUpon copies the current parameters, so overrides and settings for
                        // other track types survive the change.
                        TrackSelectionParameters.Builder builder = player.getTrackSelectionParameters().buildUpon();
                        TrackGroup trackGroup = audio.getTrack().getTrackGroup();
                        // The override selects exactly one track index in the chosen group, e.g.
                        // index 2 of a three-track audio group.
                        List trackIndices = CollectionsKt.listOf(audio.getTrack().getTrackIndex());
                        builder.addOverride(new TrackSelectionOverride(trackGroup, trackIndices));
                        // Clears any disabled flag for this track type, so the override takes
                        // effect even if the type was switched off before.
                        builder.setTrackTypeDisabled(trackGroup.type, false);
                        // Both builder changes go to the player in a single call.
                        player.setTrackSelectionParameters(builder.build());
                    }
                    // With no player the choice is dropped silently; Unit is still returned.
                    return unit;
                }
            case 1:
                {
                    // The chosen color replaces only the background; font, window and edge values
                    // are read from the current style.
                    BackgroundColorEvent backgroundColor = (BackgroundColorEvent) value;
                    Function1 onCaptionStyleChanged = captionView.getOnCaptionStyleChanged();
                    CaptionStyleCompat fontStyle = PlayerConfig.getCaptionStyle();
                    // Only the RGB of the chosen color is used; the alpha stays that of the
                    // current background. E.g. current background 0x80000000 and chosen 0xFFFF0000
                    // give 0x80FF0000.
                    int alpha = Color.alpha(PlayerConfig.getCaptionStyle().backgroundColor);
                    int color = backgroundColor.color;
                    int argb = Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
                    CaptionStyleCompat windowStyle = PlayerConfig.getCaptionStyle();
                    CaptionStyleCompat edgeStyle = PlayerConfig.getCaptionStyle();
                    int edgeColor = PlayerConfig.getCaptionStyle().edgeColor;
                    int fontColor = fontStyle.foregroundColor;
                    int windowColor = windowStyle.windowColor;
                    int edgeType = edgeStyle.edgeType;
                    // The sixth argument is the typeface, left null; the other fields are copied
                    // unchanged from the current style.
                    onCaptionStyleChanged.invoke(new CaptionStyleCompat(fontColor, argb, windowColor, edgeType, edgeColor, null));
                    return unit;
                }
            case 2:
                {
                    CaptionOpacity captionOpacity = (CaptionOpacity) value;
                    Function1 onCaptionStyleChanged = captionView.getOnCaptionStyleChanged();
                    CaptionStyleCompat fontStyle = PlayerConfig.getCaptionStyle();
                    CaptionStyleCompat backgroundStyle = PlayerConfig.getCaptionStyle();
                    // Opacity is a fraction scaled to 0 to 255 and rounded: 0.5 gives
                    // Math.round(127.5) = 128. Color.argb shifts this value into the top byte
                    // without clamping, so opacity must lie in 0 to 1.
                    int alpha = Math.round(captionOpacity.opacity * 255);
                    int color = backgroundStyle.backgroundColor;
                    // Keeps the current background RGB and swaps in only the new alpha.
                    int argb = Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
                    CaptionStyleCompat windowStyle = PlayerConfig.getCaptionStyle();
                    CaptionStyleCompat edgeStyle = PlayerConfig.getCaptionStyle();
                    int edgeColor = PlayerConfig.getCaptionStyle().edgeColor;
                    int fontColor = fontStyle.foregroundColor;
                    int windowColor = windowStyle.windowColor;
                    int edgeType = edgeStyle.edgeType;
                    onCaptionStyleChanged.invoke(new CaptionStyleCompat(fontColor, argb, windowColor, edgeType, edgeColor, null));
                    return unit;
                }
            case 3:
                {
                    // This branch receives a whole style rather than a single field.
                    CaptionStyleCompat captionStyle = (CaptionStyleCompat) value;
                    SubtitleView subtitleView = captionView.getSubtitleView();
                    // Without a subtitle view nothing is stored either, so the settings are left
                    // as they were.
                    if (subtitleView != null) {
                        // Five fields are stored one by one; the typeface is not among them.
                        AppLayoutSetting.CAPTION_STYLE_FONT_COLOR.set(captionStyle.foregroundColor);
                        AppLayoutSetting.CAPTION_STYLE_BACKGROUND_COLOR.set(captionStyle.backgroundColor);
                        AppLayoutSetting.CAPTION_STYLE_WINDOW_COLOR.set(captionStyle.windowColor);
                        AppLayoutSetting.CAPTION_STYLE_EDGE_TYPE.set(captionStyle.edgeType);
                        AppLayoutSetting.CAPTION_STYLE_EDGE_COLOR.set(captionStyle.edgeColor);
                        // The view is given the style read back through PlayerConfig, not the
                        // passed object.
                        subtitleView.setStyle(PlayerConfig.getCaptionStyle());
                    }
                    return unit;
                }
            case 4:
                {
                    EdgeStyleEvent edgeStyle = (EdgeStyleEvent) value;
                    Function1 onCaptionStyleChanged = captionView.getOnCaptionStyleChanged();
                    CaptionStyleCompat fontStyle = PlayerConfig.getCaptionStyle();
                    CaptionStyleCompat backgroundStyle = PlayerConfig.getCaptionStyle();
                    CaptionStyleCompat windowStyle = PlayerConfig.getCaptionStyle();
                    int edgeColor = PlayerConfig.getCaptionStyle().edgeColor;
                    int fontColor = fontStyle.foregroundColor;
                    int backgroundColor = backgroundStyle.backgroundColor;
                    int windowColor = windowStyle.windowColor;
                    // Only the edge type comes from the event; the edge color stays as it is.
                    int edgeType = edgeStyle.edgeType;
                    onCaptionStyleChanged.invoke(new CaptionStyleCompat(fontColor, backgroundColor, windowColor, edgeType, edgeColor, null));
                    return unit;
                }
            case 5:
                {
                    ExtraBufferingEvent extraBuffering = (ExtraBufferingEvent) value;
                    // Any value other than ON counts as disabled.
                    boolean enabled = extraBuffering == ExtraBufferingEvent.ON;
                    // A static field on ExtraBufferingEvent, so the flag is shared process-wide
                    // rather than held by this layout.
                    ExtraBufferingEvent.enabled = enabled;
                    Function1 onExtraBufferingListener = captionView.getOnExtraBufferingListener();
                    // The listener is optional; the duration is refreshed below either way.
                    if (onExtraBufferingListener != null) {
                        onExtraBufferingListener.invoke(Boolean.valueOf(enabled));
                    }
                    captionView.updateDuration();
                    return unit;
                }
            case 6:
                {
                    FontColorEvent fontColor = (FontColorEvent) value;
                    Function1 onCaptionStyleChanged = captionView.getOnCaptionStyleChanged();
                    // Keeps the alpha of the current font color; only the chosen RGB is applied,
                    // as in the background branch.
                    int alpha = Color.alpha(PlayerConfig.getCaptionStyle().foregroundColor);
                    int color = fontColor.color;
                    int argb = Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
                    CaptionStyleCompat backgroundStyle = PlayerConfig.getCaptionStyle();
                    CaptionStyleCompat windowStyle = PlayerConfig.getCaptionStyle();
                    CaptionStyleCompat edgeStyle = PlayerConfig.getCaptionStyle();
                    int edgeColor = PlayerConfig.getCaptionStyle().edgeColor;
                    int backgroundColor = backgroundStyle.backgroundColor;
                    int windowColor = windowStyle.windowColor;
                    int edgeType = edgeStyle.edgeType;
                    onCaptionStyleChanged.invoke(new CaptionStyleCompat(argb, backgroundColor, windowColor, edgeType, edgeColor, null));
                    return unit;
                }
            case 7:
                {
                    FontOpacityEvent fontOpacity = (FontOpacityEvent) value;
                    Function1 onCaptionStyleChanged = captionView.getOnCaptionStyleChanged();
                    CaptionStyleCompat fontStyle = PlayerConfig.getCaptionStyle();
                    // Same scaling as mode 2: 0.25 gives Math.round(63.75) = 64, applied to the
                    // current font RGB.
                    int alpha = Math.round(fontOpacity.opacity * 255);
                    int color = fontStyle.foregroundColor;
                    int argb = Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
                    CaptionStyleCompat backgroundStyle = PlayerConfig.getCaptionStyle();
                    CaptionStyleCompat windowStyle = PlayerConfig.getCaptionStyle();
                    CaptionStyleCompat edgeStyle = PlayerConfig.getCaptionStyle();
                    int edgeColor = PlayerConfig.getCaptionStyle().edgeColor;
                    int backgroundColor = backgroundStyle.backgroundColor;
                    int windowColor = windowStyle.windowColor;
                    int edgeType = edgeStyle.edgeType;
                    onCaptionStyleChanged.invoke(new CaptionStyleCompat(argb, backgroundColor, windowColor, edgeType, edgeColor, null));
                    return unit;
                }
            case 8:
                {
                    // With a null player the choice is ignored, including the stored height.
                    PlayerSettingsView.Settings.Quality quality = (PlayerSettingsView.Settings.Quality) value;
                    ExoPlayer player = captionView.getPlayer();
                    if (player != null) {
                        // Auto gives the choice back to the track selector and clears the stored
                        // height; a fixed quality is selected and its height persisted.
                        AppLayoutSetting qualityHeight = AppLayoutSetting.QUALITY_HEIGHT;
                        // The player is switched before the height is stored, so a throw from
                        // select leaves the stored height untouched.
                        PlayerSettingsView.Settings.Quality.Companion.select(player, quality);
                        if (quality instanceof PlayerSettingsView.Settings.Quality.Auto) {
                            qualityHeight.set(null);
                        } else if (quality instanceof PlayerSettingsView.Settings.Quality.VideoTrackInformation) {
                            qualityHeight.set(((PlayerSettingsView.Settings.Quality.VideoTrackInformation) quality).getHeight());
                        }
                    }
                    return unit;
                }
            case 9:
                {
                    PlayerSettingsView.Settings.Speed speedEvent = (PlayerSettingsView.Settings.Speed) value;
                    ExoPlayer player = captionView.getPlayer();
                    if (player != null) {
                        // Pitch is taken from the current parameters, so only the speed changes.
                        // The player leaves itself untouched when the parameters are unchanged.
                        PlaybackParameters current = player.getPlaybackParameters();
                        player.setPlaybackParameters(new PlaybackParameters(speedEvent.getValue(), current.pitch));
                    }
                    return unit;
                }
            case 10:
                {
                    SubtitleEvent subtitle = (SubtitleEvent) value;
                    ExoPlayer player = captionView.getPlayer();
                    if (player != null) {
                        // Off is checked first; a SubtitleEvent that is neither SubtitleOff nor a
                        // Settings.Subtitle changes nothing.
                        boolean off = subtitle instanceof SubtitleOff;
                        AppLayoutSetting subtitleName = AppLayoutSetting.SUBTITLE_NAME;
                        if (off) {
                            TrackSelectionParameters.Builder builder = player.getTrackSelectionParameters().buildUpon();
                            // Type 3 is ExoPlayer's C.TRACK_TYPE_TEXT: all text overrides are
                            // removed and the text type is disabled in one parameter update.
                            builder.clearOverridesOfType(3);
                            builder.setTrackTypeDisabled(3, true);
                            player.setTrackSelectionParameters(builder.build());
                            SubtitleView subtitleView = captionView.getSubtitleView();
                            if (subtitleView != null) {
                                // Empties the cues already on screen at once.
                                subtitleView.setCues(CollectionsKt.emptyList());
                            }
                            // The stored name is cleared, in step with the disabled text track
                            // type.
                            subtitleName.set(null);
                        } else if (subtitle instanceof PlayerSettingsView.Settings.Subtitle) {
                            TrackSelectionParameters.Builder builder = player.getTrackSelectionParameters().buildUpon();
                            PlayerSettingsView.Settings.Subtitle subtitleTrack = (PlayerSettingsView.Settings.Subtitle) subtitle;
                            TrackGroup trackGroup = subtitleTrack.getTrack().getTrackGroup();
                            List trackIndices = CollectionsKt.listOf(subtitleTrack.getTrack().getTrackIndex());
                            builder.addOverride(new TrackSelectionOverride(trackGroup, trackIndices));
                            // Re-enables text tracks, which a previous off choice may have
                            // disabled.
                            builder.setTrackTypeDisabled(trackGroup.type, false);
                            player.setTrackSelectionParameters(builder.build());
                            String name = subtitleTrack.getTrack().getName();
                            // Without a track name the language is used, mapped through
                            // LanguageCodes.toLanguageCode when that gives non-null; otherwise the
                            // raw language, itself possibly null, is stored.
                            if (name == null) {
                                name = subtitleTrack.getTrack().getLanguage();
                                String languageName = LanguageCodes.toLanguageCode(name);
                                if (languageName != null) {
                                    name = languageName;
                                }
                            }
                            subtitleName.set(name);
                        }
                    }
                    return unit;
                }
            case 11:
                {
                    // The size is stored and applied only when a subtitle view exists.
                    TextSizeEvent textSize = (TextSizeEvent) value;
                    SubtitleView subtitleView = captionView.getSubtitleView();
                    if (subtitleView != null) {
                        SharedPreferences prefs = ThemeUtils.settingsPrefs;
                        SharedPreferences.Editor editor = prefs.edit();
                        // apply updates the in-memory preferences at once and writes to disk in
                        // the background, so the read below already sees the new value.
                        editor.putFloat("CAPTION_TEXT_SIZE", textSize.size);
                        editor.apply();
                        // Reading back means the view follows what is stored; the default below is
                        // used only when the key is absent.
                        if (ThemeUtils.settingsPrefs.contains("CAPTION_TEXT_SIZE")) {
                            savedTextSize = ThemeUtils.settingsPrefs.getFloat("CAPTION_TEXT_SIZE", 0.0F);
                        }
                        float textSizeFactor;
                        if (savedTextSize != null) {
                            textSizeFactor = savedTextSize;
                        } else {
                            textSizeFactor = TextSizeEvent.DEFAULT.size;
                        }
                        // 0.0533 is SubtitleView.DEFAULT_TEXT_SIZE_FRACTION, so the stored value
                        // acts as a multiplier: 1.0 gives the default fraction and 1.5 gives
                        // 0.07995 of the view height.
                        subtitleView.setFractionalTextSize(textSizeFactor * 0.0533F);
                    }
                    return unit;
                }
            case 12:
                {
                    WindowColorEvent windowColor = (WindowColorEvent) value;
                    Function1 onCaptionStyleChanged = captionView.getOnCaptionStyleChanged();
                    CaptionStyleCompat fontStyle = PlayerConfig.getCaptionStyle();
                    CaptionStyleCompat backgroundStyle = PlayerConfig.getCaptionStyle();
                    // Keeps the alpha of the current window color and takes only the chosen RGB.
                    int alpha = Color.alpha(PlayerConfig.getCaptionStyle().windowColor);
                    int color = windowColor.color;
                    int argb = Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
                    CaptionStyleCompat edgeStyle = PlayerConfig.getCaptionStyle();
                    int edgeColor = PlayerConfig.getCaptionStyle().edgeColor;
                    int fontColor = fontStyle.foregroundColor;
                    int backgroundColor = backgroundStyle.backgroundColor;
                    int edgeType = edgeStyle.edgeType;
                    // The new color goes in the third, window, position; font, background and edge
                    // values are unchanged.
                    onCaptionStyleChanged.invoke(new CaptionStyleCompat(fontColor, backgroundColor, argb, edgeType, edgeColor, null));
                    return unit;
                }
            default:
                {
                    // Reached by every mode value without a case above, so an unknown mode treats
                    // value as a WindowOpacityEvent.
                    WindowOpacityEvent windowOpacity = (WindowOpacityEvent) value;
                    Function1 onCaptionStyleChanged = captionView.getOnCaptionStyleChanged();
                    CaptionStyleCompat fontStyle = PlayerConfig.getCaptionStyle();
                    CaptionStyleCompat backgroundStyle = PlayerConfig.getCaptionStyle();
                    CaptionStyleCompat windowStyle = PlayerConfig.getCaptionStyle();
                    // Same scaling as mode 2, applied to the current window RGB; e.g. 1.0 gives
                    // alpha 255.
                    int alpha = Math.round(windowOpacity.opacity * 255);
                    int color = windowStyle.windowColor;
                    int argb = Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
                    CaptionStyleCompat edgeStyle = PlayerConfig.getCaptionStyle();
                    int edgeColor = PlayerConfig.getCaptionStyle().edgeColor;
                    int fontColor = fontStyle.foregroundColor;
                    int backgroundColor = backgroundStyle.backgroundColor;
                    int edgeType = edgeStyle.edgeType;
                    onCaptionStyleChanged.invoke(new CaptionStyleCompat(fontColor, backgroundColor, argb, edgeType, edgeColor, null));
                    return unit;
                }
        }
    }
}
