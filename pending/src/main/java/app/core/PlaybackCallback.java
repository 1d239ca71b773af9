/*
 * Declares two callbacks: onStart, and onResult, which receives a DispatchingCallback.
 */
package app.core;

public interface PlaybackCallback {
    void onStart();

    void onResult(DispatchingCallback dispatchingCallback);
}
