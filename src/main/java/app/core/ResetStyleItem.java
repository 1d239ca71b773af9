package app.core;

/** The caption style row that puts the default style and text size back. */
public final class ResetStyleItem extends NavItems {
    public static final ResetStyleItem INSTANCE = new ResetStyleItem();

    private ResetStyleItem() {
    }
}
