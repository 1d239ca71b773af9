/*
 * Sends a message to gs and lets another thread wait until it is processed. send may run once.
 * Under the gs lock it posts code 14 with this message to gs.s when gs.K is false and the gs.u
 * thread is alive. Otherwise it calls AP.z() and marks the message processed with result false.
 * markProcessed records the result and wakes waiters. blockUntilDelivered must run after send and
 * off the looper's thread.
 */
package app.core;

import android.os.Looper;
import android.os.SystemClock;

import java.util.concurrent.TimeoutException;

public final class PlayerMessage
{
    public final AZ target;
    public final gs playerInternal;
    public final Sh0 clock;
    public int type;
    public Object payload;
    public final Looper looper;
    public boolean sent;
    public boolean processed;
    public boolean result;

    public PlayerMessage(
            final gs internal, final AZ callback, final Fj0 timeline, final int defaultType, final Sh0 systemClock,
            final Looper dispatchLooper)
    {
        playerInternal = internal;
        target = callback;
        looper = dispatchLooper;
        clock = systemClock;
    }

    public final synchronized void blockUntilDelivered(long timeout)
            throws InterruptedException, TimeoutException
    {
        boolean z;

        Ej.f(sent);
        Ej.f(looper.getThread() != Thread.currentThread());
        clock.getClass();
        final long deadlineMs = SystemClock.elapsedRealtime() + timeout;

        while (true)
        {
            z = processed;
            if (z || timeout <= 0)
            {
                break;
            }
            clock.getClass();
            wait(timeout);
            clock.getClass();
            // Example: timeout 500 at time 1000 gives deadline 1500. A wake-up at 1200 without
            // processed leaves 300. At 1500 the loop ends and TimeoutException is thrown. A
            // timeout of 0 or less never waits.
            timeout = deadlineMs - SystemClock.elapsedRealtime();
        }

        if (z)
        {
            return;
        }
        throw new TimeoutException("Message delivery timed out.");
    }

    public final synchronized void markProcessed(final boolean result)
    {
        // OR-ing keeps a true result once any call has recorded it.
        this.result |= result;
        processed = true;
        notifyAll();
    }

    public final void send()
    {
        Ej.f(!sent);
        sent = true;
        final gs player = playerInternal;
        synchronized (player)
        {
            if (!player.K && player.u.getThread().isAlive())
            {
                player.s.a(14, this).b();
            }
            else
            {
                AP.z();
                markProcessed(false);
            }
        }
    }
}
