/*
 * Holds three constant arrays of attribute ids, for frame, button and text, kept in one place so
 * every caller uses the same arrays.
 */
package app.core;

public abstract class StyleableAttrs {
    public static final int[] ATTRS_FRAME = {16842755, 2130968578, 2130968985, 2130968986, 2130969955};
    public static final int[] ATTRS_BUTTON = {2130969596};
    public static final int[] ATTRS_TEXT = {2130969195};
}
