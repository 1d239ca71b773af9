/*
 * Abstract task holding an elapsed time in milliseconds and a tick callback.
 */
package app.core;

public abstract class TimedTask extends VideoConfigBase {
    public long elapsedMs;
    public abstract void onTick();
}
