package app.core;

import kotlin.Unit;

/** Kotlin's Unit, under the name ConfigFetchCoroutine gives it. */
public final class uq0 {
    public static final Unit a = Unit.INSTANCE;
    /** The same Unit, under the name ScanCallback gives it. */
    public static final Unit VALUE = Unit.INSTANCE;

    private uq0() {
    }
}
