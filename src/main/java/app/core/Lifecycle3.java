/*
 * Declares three no-argument callbacks, start, stop and release, for implementers.
 */
package app.core;

public interface Lifecycle3 {
    void onStart();

    void onStop();

    void onRelease();
}
