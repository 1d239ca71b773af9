/*
 * Builds a table from each SJ constant's ordinal to a fixed case number, ON_CREATE as 1 through
 * ON_ANY as 7, so a switch can branch on numbers that don't change if the constants are reordered.
 * The static block fills it once, and after that it is only read.
 */
package app.core;

import app.core.SJ;

public abstract class LifecycleEventIndex {
    public static final int[] $SwitchMap$o$SJ;

    static {
        // Slots for constants not listed keep 0. A listed constant that no longer exists raises
        // NoSuchFieldError, which is swallowed so the others still get their numbers.
        int[] is = new int[SJ.values().length];
        try {
            is[SJ.ON_CREATE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[SJ.ON_STOP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[SJ.ON_START.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[SJ.ON_PAUSE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            is[SJ.ON_RESUME.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            is[SJ.ON_DESTROY.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            is[SJ.ON_ANY.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$o$SJ = is;
    }
}
