package app.core;

/** A window opacity option (WindowOpacityEvent); Companion is the caption style row that opens its page. */
public interface WindowOpacityItem {
    NavItems Companion = WindowOpacityEvent.INSTANCE;
}
