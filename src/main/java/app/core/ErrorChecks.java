/*
 * Offers two type checks that tell whether a throwable is DeniedByServerException or
 * NotProvisionedException from android.media. A null throwable gives false, since instanceof is
 * false for null.
 */
package app.core;

import android.media.DeniedByServerException;
import android.media.NotProvisionedException;

public abstract class ErrorChecks {
    public static boolean isDeniedByServer(Throwable throwable) {
        return throwable instanceof DeniedByServerException;
    }

    public static boolean isNotProvisioned(Throwable throwable) {
        return throwable instanceof NotProvisionedException;
    }
}
