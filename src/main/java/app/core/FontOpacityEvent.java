package app.core;

import android.graphics.Color;

import com.lanrevan.clonex.R;

import java.util.List;

import kotlin.collections.CollectionsKt;

/** A subtitle text opacity. Only the alpha is chosen here; the RGB stays as stored. */
public final class FontOpacityEvent implements Keyed, FontOpacityItem {
    /** The caption style row that opens this page. */
    public static final NavItems INSTANCE = new NavItems() {
    };
    public static final List<FontOpacityEvent> options = CollectionsKt.listOf(new FontOpacityEvent[]{
            new FontOpacityEvent(0.25f, R.string.player_settings_opacity_25),
            new FontOpacityEvent(0.5f, R.string.player_settings_opacity_50),
            new FontOpacityEvent(0.75f, R.string.player_settings_opacity_75),
            new FontOpacityEvent(1.0f, R.string.player_settings_opacity_100)});

    public final float opacity;
    public final int labelRes;

    public FontOpacityEvent(float opacity, int labelRes) {
        this.opacity = opacity;
        this.labelRes = labelRes;
    }

    public boolean isSelected() {
        return Color.alpha(PlayerConfig.getCaptionStyle().foregroundColor) == Math.round(this.opacity * 255);
    }

    /** The option of the stored style, or the last (opaque) one when the stored alpha is not listed. */
    public static FontOpacityEvent getCurrent() {
        for (FontOpacityEvent option : options) {
            if (option.isSelected()) {
                return option;
            }
        }
        return options.get(options.size() - 1);
    }
}
