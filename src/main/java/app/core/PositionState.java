/*
 * A mutable holder for a float scale and integer x and y offsets.
 */
package app.core;

public final class PositionState {
    public float scale;
    public int offsetX;
    public int offsetY;
}
