/*
 * Pairs a source with start and end offsets; getSource ignores the holder and returns the stored
 * source unless a subclass overrides it.
 */
package app.core;

public abstract class SourceWindow {
    public final long endOffset;
    public final long startOffset;
    public final RangedUri source;

    public SourceWindow(RangedUri source, long startOffset, long endOffset) {
        this.source = source;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
    }

    public RangedUri getSource(RepresentationHolder holder) {
        return source;
    }
}
