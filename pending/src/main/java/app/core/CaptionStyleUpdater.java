package app.core;

import android.content.SharedPreferences;
import android.graphics.Color;

import com.google.android.exoplayer2.ui.SubtitleView;

import java.util.List;

/**
 * Applies one subtitle/player setting change chosen in the settings layout; {@code mode} selects the setting.
 */
public final class CaptionStyleUpdater extends xJ implements Ey {
    /**
     * Values 0 to 12 select a case in b; any other value runs the window-opacity branch.
     */
    public final int mode;
    public final SubtitleSettingsLayout captionView;

    public CaptionStyleUpdater(SubtitleSettingsLayout subtitleSettingsLayout, int mode) {
        super(1);
        this.mode = mode;
        this.captionView = subtitleSettingsLayout;
    }

    /**
     * Casts value to the event type that belongs to the current mode, so a value of another type
     * throws ClassCastException. Every branch returns uq0.a.
     */
    @Override
    public final Object b(Object value) {
        // Only the text-size branch fills this, and only when the preference key exists.
        Float savedTextSize = null;
        uq0 unit = uq0.a;
        SubtitleSettingsLayout captionView = this.captionView;
        switch (this.mode) {
            case 0:
                {
                    ConfigEntry audio = (ConfigEntry) value;
                    Or player = captionView.getPlayer();
                    // Without a player the selection is dropped and nothing is stored.
                    if (player != null) {
                        as exoPlayer = (as) player;
                        Ul parameters = exoPlayer.L();
                        // Starts from the player's current parameters so the unchanged settings
                        // carry over into the new selection.
                        Tl builder = new Tl(parameters);
                        km0 group = audio.kind;
                        Zl0 trackGroup = group.m;
                        List trackIndices = pt.A(audio.flags);
                        builder.h(new fm0(trackGroup, trackIndices));
                        builder.j(group.m.n, false);
                        // Both builder changes go to the player in a single a0 call.
                        exoPlayer.a0(builder.e());
                    }
                    return unit;
                }
            case 1:
                {
                    BackgroundColorEvent backgroundColor = (BackgroundColorEvent) value;
                    Ey onCaptionStyleChanged = captionView.getOnCaptionStyleChanged();
                    Ib fontStyle = PlayerConfig.getCaptionStyle();
                    // Keeps the current background alpha and takes only RGB from the picked
                    // colour. For example, stored 0x80FFFFFF with picked 0xFF000000 gives
                    // 0x80000000.
                    int alpha = Color.alpha(PlayerConfig.getCaptionStyle().b);
                    int color = backgroundColor.color;
                    int argb = Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
                    Ib windowStyle = PlayerConfig.getCaptionStyle();
                    Ib edgeStyle = PlayerConfig.getCaptionStyle();
                    int edgeColor = PlayerConfig.getCaptionStyle().e;
                    int fontColor = fontStyle.a;
                    int windowColor = windowStyle.c;
                    int edgeType = edgeStyle.d;
                    // Argument order is font colour, background colour, window colour, edge type,
                    // edge colour. These match fields a to e, which the persisting branch stores
                    // under those settings.
                    onCaptionStyleChanged.b(new Ib(fontColor, argb, windowColor, edgeType, edgeColor, null));
                    return unit;
                }
            case 2:
                {
                    CaptionOpacity captionOpacity = (CaptionOpacity) value;
                    Ey onCaptionStyleChanged = captionView.getOnCaptionStyleChanged();
                    Ib fontStyle = PlayerConfig.getCaptionStyle();
                    Ib backgroundStyle = PlayerConfig.getCaptionStyle();
                    // Opacity is scaled to the alpha byte before U9.E. For example, 0.5 gives
                    // 127.5. RGB stays as stored.
                    int alpha = U9.E(captionOpacity.opacity * 255);
                    int color = backgroundStyle.b;
                    int argb = Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
                    Ib windowStyle = PlayerConfig.getCaptionStyle();
                    Ib edgeStyle = PlayerConfig.getCaptionStyle();
                    int edgeColor = PlayerConfig.getCaptionStyle().e;
                    int fontColor = fontStyle.a;
                    int windowColor = windowStyle.c;
                    int edgeType = edgeStyle.d;
                    onCaptionStyleChanged.b(new Ib(fontColor, argb, windowColor, edgeType, edgeColor, null));
                    return unit;
                }
            case 3:
                {
                    Ib captionStyle = (Ib) value;
                    SubtitleView subtitleView = captionView.getSubtitleView();
                    if (subtitleView != null) {
                        // Writes happen only when a SubtitleView exists; otherwise the style is
                        // neither stored nor shown.
                        AppLayoutSetting.CAPTION_STYLE_FONT_COLOR.set(captionStyle.a);
                        AppLayoutSetting.CAPTION_STYLE_BACKGROUND_COLOR.set(captionStyle.b);
                        AppLayoutSetting.CAPTION_STYLE_WINDOW_COLOR.set(captionStyle.c);
                        AppLayoutSetting.CAPTION_STYLE_EDGE_TYPE.set(captionStyle.d);
                        AppLayoutSetting.CAPTION_STYLE_EDGE_COLOR.set(captionStyle.e);
                        // The view is styled from PlayerConfig.getCaptionStyle after the writes,
                        // not from captionStyle directly.
                        subtitleView.setStyle(PlayerConfig.getCaptionStyle());
                    }
                    return unit;
                }
            case 4:
                {
                    EdgeStyleEvent edgeStyle = (EdgeStyleEvent) value;
                    Ey onCaptionStyleChanged = captionView.getOnCaptionStyleChanged();
                    Ib fontStyle = PlayerConfig.getCaptionStyle();
                    Ib backgroundStyle = PlayerConfig.getCaptionStyle();
                    Ib windowStyle = PlayerConfig.getCaptionStyle();
                    int edgeColor = PlayerConfig.getCaptionStyle().e;
                    int fontColor = fontStyle.a;
                    int backgroundColor = backgroundStyle.b;
                    int windowColor = windowStyle.c;
                    // Only the edge type is replaced; the edge colour stays as stored.
                    int edgeType = edgeStyle.edgeType;
                    onCaptionStyleChanged.b(new Ib(fontColor, backgroundColor, windowColor, edgeType, edgeColor, null));
                    return unit;
                }
            case 5:
                {
                    ExtraBufferingEvent extraBuffering = (ExtraBufferingEvent) value;
                    // Any event other than ExtraBufferingOn counts as disabled.
                    boolean enabled = extraBuffering instanceof ExtraBufferingOn;
                    ExtraBufferingCompanion companion = ExtraBufferingEvent.Companion;
                    // The static flag is written before the optional listener and updateDuration
                    // run. Unlike the player branches, this one does not need a player.
                    ExtraBufferingEvent.enabled = enabled;
                    Ey onExtraBufferingListener = captionView.getOnExtraBufferingListener();
                    if (onExtraBufferingListener != null) {
                        onExtraBufferingListener.b(enabled);
                    }
                    captionView.updateDuration();
                    return unit;
                }
            case 6:
                {
                    FontColorEvent fontColor = (FontColorEvent) value;
                    Ey onCaptionStyleChanged = captionView.getOnCaptionStyleChanged();
                    // Keeps the current font alpha and replaces only the RGB.
                    int alpha = Color.alpha(PlayerConfig.getCaptionStyle().a);
                    int color = fontColor.color;
                    int argb = Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
                    Ib backgroundStyle = PlayerConfig.getCaptionStyle();
                    Ib windowStyle = PlayerConfig.getCaptionStyle();
                    Ib edgeStyle = PlayerConfig.getCaptionStyle();
                    int edgeColor = PlayerConfig.getCaptionStyle().e;
                    int backgroundColor = backgroundStyle.b;
                    int windowColor = windowStyle.c;
                    int edgeType = edgeStyle.d;
                    onCaptionStyleChanged.b(new Ib(argb, backgroundColor, windowColor, edgeType, edgeColor, null));
                    return unit;
                }
            case 7:
                {
                    FontOpacityEvent fontOpacity = (FontOpacityEvent) value;
                    Ey onCaptionStyleChanged = captionView.getOnCaptionStyleChanged();
                    Ib fontStyle = PlayerConfig.getCaptionStyle();
                    // Same scaling as the background opacity. For example, 0.25 gives 63.75 before
                    // U9.E.
                    int alpha = U9.E(fontOpacity.opacity * 255);
                    int color = fontStyle.a;
                    int argb = Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
                    Ib backgroundStyle = PlayerConfig.getCaptionStyle();
                    Ib windowStyle = PlayerConfig.getCaptionStyle();
                    Ib edgeStyle = PlayerConfig.getCaptionStyle();
                    int edgeColor = PlayerConfig.getCaptionStyle().e;
                    int backgroundColor = backgroundStyle.b;
                    int windowColor = windowStyle.c;
                    int edgeType = edgeStyle.d;
                    onCaptionStyleChanged.b(new Ib(argb, backgroundColor, windowColor, edgeType, edgeColor, null));
                    return unit;
                }
            case 8:
                {
                    QualityItem quality = (QualityItem) value;
                    Or player = captionView.getPlayer();
                    if (player != null) {
                        // A QualityItem that is neither QualityAuto nor QualityFixed changes
                        // nothing.
                        boolean auto = quality instanceof QualityAuto;
                        AppLayoutSetting qualityHeight = AppLayoutSetting.QUALITY_HEIGHT;
                        if (auto) {
                            as exoPlayer = (as) player;
                            Ul parameters = exoPlayer.L();
                            Tl builder = new Tl(parameters);
                            // Auto lifts d to Integer.MAX_VALUE, sets x false and clears the
                            // stored height.
                            builder.d = Integer.MAX_VALUE;
                            builder.x = false;
                            exoPlayer.a0(new Ul(builder));
                            qualityHeight.set(null);
                        } else if (quality instanceof QualityFixed) {
                            as exoPlayer = (as) player;
                            Ul parameters = exoPlayer.L();
                            Tl builder = new Tl(parameters);
                            QualityFixed fixed = (QualityFixed) quality;
                            // A fixed quality writes its maxBitrate into d, sets x true and
                            // persists its height.
                            builder.d = fixed.maxBitrate;
                            builder.x = true;
                            exoPlayer.a0(new Ul(builder));
                            qualityHeight.set(fixed.height);
                        }
                    }
                    return unit;
                }
            case 9:
                {
                    SpeedEvent speedEvent = (SpeedEvent) value;
                    Or player = captionView.getPlayer();
                    if (player != null) {
                        as exoPlayer = (as) player;
                        exoPlayer.i0();
                        gZ current = exoPlayer.j0.n;
                        Object defaultParameters = gZ.o_3;
                        // Pitch is taken from the current parameters, so only the speed changes.
                        float pitch = current.m;
                        float speed = speedEvent.speed;
                        gZ parameters = new gZ(speed, pitch);
                        exoPlayer.i0();
                        // When the speed is unchanged the player is left untouched.
                        if (!exoPlayer.j0.n.equals(parameters)) {
                            fZ playbackInfo = exoPlayer.j0.f(parameters);
                            exoPlayer.G++;
                            exoPlayer.k.s.a(4, parameters).b();
                            exoPlayer.g0(playbackInfo, 0, 1, false, 5, -9223372036854775807L, -1, false);
                        }
                    }
                    return unit;
                }
            case 10:
                {
                    SubtitleEvent subtitle = (SubtitleEvent) value;
                    Or player = captionView.getPlayer();
                    if (player != null) {
                        boolean off = subtitle instanceof SubtitleOff;
                        AppLayoutSetting subtitleName = AppLayoutSetting.SUBTITLE_NAME;
                        if (off) {
                            as exoPlayer = (as) player;
                            Ul parameters = exoPlayer.L();
                            Tl builder = new Tl(parameters);
                            builder.a(3);
                            builder.j(3, true);
                            exoPlayer.a0(builder.e());
                            SubtitleView subtitleView = captionView.getSubtitleView();
                            if (subtitleView != null) {
                                subtitleView.setCues(cq.l);
                            }
                            // Turning subtitles off also clears the stored subtitle name.
                            subtitleName.setString(null);
                        } else if (subtitle instanceof SubtitleTrack) {
                            as exoPlayer = (as) player;
                            Ul parameters = exoPlayer.L();
                            Tl builder = new Tl(parameters);
                            SubtitleTrack subtitleTrack = (SubtitleTrack) subtitle;
                            km0 group = subtitleTrack.group;
                            Zl0 trackGroup = group.m;
                            List trackIndices = pt.A(subtitleTrack.trackIndex);
                            builder.h(new fm0(trackGroup, trackIndices));
                            builder.j(group.m.n, false);
                            exoPlayer.a0(builder.e());
                            // The label wins; otherwise the language goes through
                            // LanguageCodes.toLanguageCode, falling back to the raw language. The
                            // name is null when both are missing.
                            String name = subtitleTrack.label;
                            if (name == null) {
                                name = subtitleTrack.language;
                                String languageName = LanguageCodes.toLanguageCode(name);
                                if (languageName != null) {
                                    name = languageName;
                                }
                            }
                            subtitleName.setString(name);
                        }
                    }
                    return unit;
                }
            case 11:
                {
                    TextSizeEvent textSize = (TextSizeEvent) value;
                    SubtitleView subtitleView = captionView.getSubtitleView();
                    if (subtitleView != null) {
                        SharedPreferences prefs = PlayerConfig.settingsPrefs;
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putFloat("CAPTION_TEXT_SIZE", textSize.size);
                        // apply updates the in-memory preferences at once, so the read below
                        // already sees this size.
                        editor.apply();
                        if (PlayerConfig.settingsPrefs.contains("CAPTION_TEXT_SIZE")) {
                            savedTextSize = PlayerConfig.settingsPrefs.getFloat("CAPTION_TEXT_SIZE", 0.0F);
                        }
                        float textSizeFactor;
                        if (savedTextSize != null) {
                            textSizeFactor = savedTextSize;
                        } else {
                            // Falls back to TextSizeEvent.DEFAULT only when the key is absent.
                            textSizeFactor = TextSizeEvent.DEFAULT.size;
                        }
                        // For example, a factor of 1.5 gives 1.5 × 0.0533 = 0.07995.
                        subtitleView.setFractionalTextSize(textSizeFactor * 0.0533F);
                    }
                    return unit;
                }
            case 12:
                {
                    WindowColorEvent windowColor = (WindowColorEvent) value;
                    Ey onCaptionStyleChanged = captionView.getOnCaptionStyleChanged();
                    Ib fontStyle = PlayerConfig.getCaptionStyle();
                    Ib backgroundStyle = PlayerConfig.getCaptionStyle();
                    // Keeps the current window alpha and replaces only the RGB.
                    int alpha = Color.alpha(PlayerConfig.getCaptionStyle().c);
                    int color = windowColor.color;
                    int argb = Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
                    Ib edgeStyle = PlayerConfig.getCaptionStyle();
                    int edgeColor = PlayerConfig.getCaptionStyle().e;
                    int fontColor = fontStyle.a;
                    int backgroundColor = backgroundStyle.b;
                    int edgeType = edgeStyle.d;
                    onCaptionStyleChanged.b(new Ib(fontColor, backgroundColor, argb, edgeType, edgeColor, null));
                    return unit;
                }
            default:
                {
                    WindowOpacityEvent windowOpacity = (WindowOpacityEvent) value;
                    Ey onCaptionStyleChanged = captionView.getOnCaptionStyleChanged();
                    Ib fontStyle = PlayerConfig.getCaptionStyle();
                    Ib backgroundStyle = PlayerConfig.getCaptionStyle();
                    Ib windowStyle = PlayerConfig.getCaptionStyle();
                    // Window opacity uses the same ×255 scaling; the window RGB is kept.
                    int alpha = U9.E(windowOpacity.opacity * 255);
                    int color = windowStyle.c;
                    int argb = Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
                    Ib edgeStyle = PlayerConfig.getCaptionStyle();
                    int edgeColor = PlayerConfig.getCaptionStyle().e;
                    int fontColor = fontStyle.a;
                    int backgroundColor = backgroundStyle.b;
                    int edgeType = edgeStyle.d;
                    onCaptionStyleChanged.b(new Ib(fontColor, backgroundColor, argb, edgeType, edgeColor, null));
                    return unit;
                }
        }
    }
}
