/*
 * Abstract source of a duration in milliseconds and a timeline, with a single listener set through
 * setListener.
 */
package app.core;

public abstract class PlaybackClock {
    public abstract long getDurationMs();

    public abstract TimelineInfo getTimeline();

    public abstract void setListener(ClockListener sink);
}
