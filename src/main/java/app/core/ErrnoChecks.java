/*
 * Recognizes permission-denied failures: a Throwable counts only when it is itself an
 * ErrnoException whose errno equals EACCES. Causes are not inspected.
 */
package app.core;

import android.system.ErrnoException;
import android.system.OsConstants;

public abstract class ErrnoChecks {
    public static boolean isAccessDenied(Throwable t) {
        return isEaccesError(t);
    }

    private static boolean isEaccesError(Throwable t) {
        return (t instanceof ErrnoException) && ((ErrnoException) t).errno == OsConstants.EACCES;
    }
}
