package app.core;

/**
 * The tap state that DoubleTapListener keeps: the time of the last tap-up and whether the next one
 * is a second tap. Written from that listener alone: no screen of this version sets one.
 */
public class DoubleTapController {
    public long lastTapTime;
    public boolean awaitingSecondTap;
    /** Run on a second tap-up within 300 ms of the first. */
    public Runnable onDoubleTap;

    public void onTapUp() {
        if (awaitingSecondTap && onDoubleTap != null) {
            onDoubleTap.run();
        }
    }
}
