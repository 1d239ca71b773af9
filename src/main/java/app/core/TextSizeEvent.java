package app.core;

import com.lanrevan.clonex.R;

import java.util.List;

import kotlin.collections.CollectionsKt;

/** A subtitle text size, as a factor of the player's default fractional size. */
public final class TextSizeEvent implements Keyed, TextSizeItem {
    /** The caption style row that opens this page. */
    public static final NavItems INSTANCE = new NavItems() {
    };
    public static final TextSizeEvent DEFAULT = new TextSizeEvent(1.0f, R.string.player_settings_text_size_normal);
    public static final List<TextSizeEvent> options = CollectionsKt.listOf(new TextSizeEvent[]{
            new TextSizeEvent(0.5f, R.string.player_settings_text_size_smallest),
            new TextSizeEvent(0.75f, R.string.player_settings_text_size_small),
            DEFAULT,
            new TextSizeEvent(1.5f, R.string.player_settings_text_size_large),
            new TextSizeEvent(2.0f, R.string.player_settings_text_size_largest)});

    public final float size;
    public final int labelRes;

    public TextSizeEvent(float size, int labelRes) {
        this.size = size;
        this.labelRes = labelRes;
    }

    /** The stored size (CAPTION_TEXT_SIZE), DEFAULT's when none is stored. */
    public boolean isSelected() {
        return ThemeUtils.settingsPrefs.getFloat("CAPTION_TEXT_SIZE", DEFAULT.size) == this.size;
    }

    public static TextSizeEvent getCurrent() {
        for (TextSizeEvent option : options) {
            if (option.isSelected()) {
                return option;
            }
        }
        return DEFAULT;
    }
}
