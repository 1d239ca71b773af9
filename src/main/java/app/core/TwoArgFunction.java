package app.core;

import kotlin.jvm.functions.Function2;

/** Kotlin's Function2, under the name ScriptUrlResolver gives it. */
public interface TwoArgFunction extends Function2<Object, Object, Object> {
}
