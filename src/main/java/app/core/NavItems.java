/*
 * Base for the caption style menu entries. It holds one shared default caption style and the fixed
 * list of all nine singleton entries.
 */
package app.core;

import com.google.android.exoplayer2.ui.CaptionStyleCompat;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class NavItems implements Keyed, CaptionStyleItem {
    public static final CaptionStyleKey defaults = new CaptionStyleKey();
    public static final CaptionStyleCompat defaultStyle;
    public static final List ALL_ITEMS;

    static {
        // Built once when the class loads and shared by every user of defaultStyle.
        CaptionStyleCompat captionStyle = new CaptionStyleCompat(-1, 0, 0, 0, -16777216, null);
        defaultStyle = captionStyle;
        // Callers iterate the entries in this list order, with the reset entry first.
        ALL_ITEMS = CollectionsKt.listOf(new NavItems[]{ResetStyleItem.INSTANCE, FontColorEvent.INSTANCE, TextSizeEvent.INSTANCE, FontOpacityEvent.INSTANCE, EdgeStyleEvent.INSTANCE, BackgroundColorEvent.INSTANCE, CaptionOpacity.INSTANCE, WindowColorEvent.INSTANCE, WindowOpacityEvent.INSTANCE});
    }
}
