/*
 * Holds shared static values: a one-element parameter-type array naming Bundle, and one S5
 * instance.
 */
package app.core;

import android.os.Bundle;

public abstract class ClassConstants {
    public static final Class[] bundleArgTypes = {Bundle.class};
    public static final S5 helper = new S5();
}
