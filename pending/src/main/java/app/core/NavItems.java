package app.core;

import java.util.List;

public abstract class NavItems implements Keyed {
    public static final CaptionStyleKey defaults = new CaptionStyleKey();
    public static final CaptionStyle defaultStyle;
    public static final List ALL_ITEMS;

    static {
        CaptionStyle captionStyle = new CaptionStyle(-1, 0, 0, 0, -16777216, null);
        defaultStyle = captionStyle;
        // Fixed list of every item, with the reset item first; all entries are singleton
        // instances.
        ALL_ITEMS = CollectionsKt2.listOf(new NavItems[]{ResetStyleItem.INSTANCE, FontColorEvent.INSTANCE, TextSizeEvent.INSTANCE, FontOpacityEvent.INSTANCE, EdgeStyleEvent.INSTANCE, BackgroundColorEvent.INSTANCE, CaptionOpacity.INSTANCE, WindowColorEvent.INSTANCE, WindowOpacityEvent.INSTANCE});
    }
}
