package app.core;

import kotlin.coroutines.Continuation;

/** The name the compiler-made frames give kotlin's Continuation. */
public interface Hh<T> extends Continuation<T> {
}
