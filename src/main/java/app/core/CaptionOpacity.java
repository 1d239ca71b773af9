package app.core;

import android.graphics.Color;

import com.lanrevan.clonex.R;

import java.util.List;

import kotlin.collections.CollectionsKt;

/** A subtitle background opacity. Only the alpha is chosen here; the RGB stays as stored. */
public final class CaptionOpacity implements Keyed, BackgroundOpacityItem {
    /** The caption style row that opens this page. */
    public static final NavItems INSTANCE = new NavItems() {
    };
    public static final List<CaptionOpacity> options = CollectionsKt.listOf(new CaptionOpacity[]{
            new CaptionOpacity(0.0f, R.string.player_settings_opacity_0),
            new CaptionOpacity(0.25f, R.string.player_settings_opacity_25),
            new CaptionOpacity(0.5f, R.string.player_settings_opacity_50),
            new CaptionOpacity(0.75f, R.string.player_settings_opacity_75),
            new CaptionOpacity(1.0f, R.string.player_settings_opacity_100)});

    public final float opacity;
    public final int labelRes;

    public CaptionOpacity(float opacity, int labelRes) {
        this.opacity = opacity;
        this.labelRes = labelRes;
    }

    public boolean isSelected() {
        return Color.alpha(PlayerConfig.getCaptionStyle().backgroundColor) == Math.round(this.opacity * 255);
    }

    /** The option of the stored style, or the last (opaque) one when the stored alpha is not listed. */
    public static CaptionOpacity getCurrent() {
        for (CaptionOpacity option : options) {
            if (option.isSelected()) {
                return option;
            }
        }
        return options.get(options.size() - 1);
    }
}
