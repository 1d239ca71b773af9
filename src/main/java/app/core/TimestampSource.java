/*
 * Time source exposing current and last-update times, a settable deadline, and reached and empty
 * checks.
 */
package app.core;

public interface TimestampSource {
    long getCurrentTime();

    boolean hasReached(long timestamp);

    boolean isEmpty();

    void setDeadline(long deadline);

    long getLastUpdate();
}
