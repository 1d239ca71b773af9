package app.core;

import kotlin.Unit;

/** Kotlin's Unit, under the name ScriptUrlResolver gives it. */
public final class UnitValue {
    public static final Unit INSTANCE = Unit.INSTANCE;

    private UnitValue() {
    }
}
