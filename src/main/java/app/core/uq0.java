package app.core;

import kotlin.Unit;

/** Kotlin's Unit, under the name ConfigFetchCoroutine gives it. */
public final class uq0 {
    public static final Unit a = Unit.INSTANCE;

    private uq0() {
    }
}
