/*
 * Carries an int kind and two PlaybackPosition values. When invoked with a listener, it casts that
 * listener to PositionListener and passes all three values to onPositionChanged.
 */
package app.core;

public final class PairConsumer implements ListenerEvent {
    public final int kind;
    public final PlaybackPosition first;
    public final PlaybackPosition second;

    public PairConsumer(int i, PlaybackPosition first, PlaybackPosition second) {
        this.kind = i;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void invoke(Object obj) {
        ((PositionListener) obj).onPositionChanged(this.kind, this.first, this.second);
    }
}
