package app.core;

import kotlin.jvm.functions.Function0;

/** A function of no arguments (Kotlin's Function0). */
public interface Producer extends Function0<Object> {
}
