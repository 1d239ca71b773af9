/*
 * Pairs a mutable int count with its own ReentrantLock.
 */
package app.core;

import java.util.concurrent.locks.ReentrantLock;

public final class LockedCounter {
    public int count;
    public final ReentrantLock lock = new ReentrantLock();
}
