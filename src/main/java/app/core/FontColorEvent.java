package app.core;

import android.graphics.Color;

import com.lanrevan.clonex.R;

import java.util.List;

import kotlin.collections.CollectionsKt;

/** A subtitle text colour. Only the RGB is chosen here; the alpha stays as stored. */
public final class FontColorEvent implements Keyed, FontColorItem {
    /** The caption style row that opens this page. */
    public static final NavItems INSTANCE = new NavItems() {
    };
    public static final List<FontColorEvent> options = CollectionsKt.listOf(new FontColorEvent[]{
            new FontColorEvent(0xFFFFFFFF, R.string.player_settings_color_white),
            new FontColorEvent(0xFFFFFF00, R.string.player_settings_color_yellow),
            new FontColorEvent(0xFF00FF00, R.string.player_settings_color_green),
            new FontColorEvent(0xFF00FFFF, R.string.player_settings_color_cyan),
            new FontColorEvent(0xFF0000FF, R.string.player_settings_color_blue),
            new FontColorEvent(0xFFFF00FF, R.string.player_settings_color_magenta),
            new FontColorEvent(0xFFFF0000, R.string.player_settings_color_red),
            new FontColorEvent(0xFF000000, R.string.player_settings_color_black)});

    public final int color;
    public final int labelRes;

    public FontColorEvent(int color, int labelRes) {
        this.color = color;
        this.labelRes = labelRes;
    }

    public boolean isSelected() {
        return (PlayerConfig.getCaptionStyle().foregroundColor & 0xFFFFFF) == (this.color & 0xFFFFFF);
    }

    /** The names SelectorHelper reads: the options, the first one as the fallback, the stored one as enabled. */
    public static final List<FontColorEvent> events = options;
    public static final FontColorEvent fallback = options.get(0);

    public boolean isEnabled() {
        return isSelected();
    }

    /** The option of the stored style, or the first one when the stored colour is not listed. */
    public static FontColorEvent getCurrent() {
        return SelectorHelper.findEnabled();
    }
}
